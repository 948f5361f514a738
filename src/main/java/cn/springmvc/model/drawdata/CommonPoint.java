package cn.springmvc.model.drawdata;

/**
 * One point of the time axis: x scaled to the drawing width, t the time in milliseconds, v the display fields.
 */
public class CommonPoint {
    private int type;
    /**
     * x is in drawing pixels. At width 600 over a ten-minute range, x 60 is the one-minute mark.
     */
    private double x;
    private long t;
    /**
     * Display fields joined by commas, e.g. "B,2".
     */
    private String v;
    private String typeName;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public double getX() {
        return x;
    }
    public void setX(double x) {
        this.x = x;
    }
    public long getT() {
        return t;
    }
    public void setT(long t) {
        this.t = t;
    }
    public String getV() {
        return v;
    }
    public void setV(String v) {
        this.v = v;
    }
    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
