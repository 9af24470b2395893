/*
 * Callback that receives an action string and its accompanying data string for an item.
 */
package app.adapter;

public interface OnItemActionListener {
    void onAction(String action, String data);
}
