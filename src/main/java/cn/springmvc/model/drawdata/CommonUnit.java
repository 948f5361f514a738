package cn.springmvc.model.drawdata;

/**
 * One range of the time axis, from x1 to x2 scaled to the drawing width; t the base time in milliseconds, v the display fields.
 */
public class CommonUnit {
    private int type;
    /**
     * x1 and x2 scale like CommonPoint.x. At width 600 over ten minutes, 300 to 360 spans the
     * fifth to the sixth minute.
     */
    private double x1;
    private double x2;
    private long t;
    /**
     * Display fields joined by commas, e.g. "C,3".
     */
    private String v;
    private String typeName;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public double getX1() {
        return x1;
    }
    public void setX1(double x1) {
        this.x1 = x1;
    }
    public double getX2() {
        return x2;
    }
    public void setX2(double x2) {
        this.x2 = x2;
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
