package in.telvanix.telvanix_freeversion;

/**
 * One brand name in the filter list and whether its box is ticked.
 */
public class GetSetFilter {
    String name;
    boolean selected;

    public GetSetFilter(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
