package app.staff;

/**
 * Posted on the EventBus with the text typed in the staff search box; StaffSearchFragment filters
 * its list by it.
 */
public class StaffSearchEvent {

    public final String searchMsg;

    public StaffSearchEvent(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    public String getSearchMsg() {
        return searchMsg;
    }
}
