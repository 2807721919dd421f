package dan.dong.ribao.ui.event;

/**
 * EventBus event carrying the label of the chosen article font size.
 */
public class FirstEvent {

    /**
     * Set once in the constructor; there is no setter.
     */
    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
