package cn.springmvc.model;

/**
 * One column of a grid: its display text and the record key it shows.
 */
public class Header {
    private String display;
    /**
     * The record key whose value fills this column; the CSV writer looks it up in each record.
     */
    private String name;

    public String getDisplay() {
        return display;
    }
    public void setDisplay(String display) {
        this.display = display;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
