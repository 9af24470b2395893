/*
 * Handles a click by reading adult and child counts for four rooms and the room count, checking
 * each needed child age, and storing a RoomConfig list in RoomSessionStore.rooms. It then copies
 * totals and raw per-room values onto the owning CountryFragment and dismisses the
 * BottomSheetDialog. Any child age of 0 stops the click with an error dialog, leaving the sheet
 * open and RoomSessionStore.rooms as the empty list set at the start. Age checks run for all four
 * rooms, while the stored list, totals and adult fields cover only the first roomCount rooms.
 */
package app.booking2;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.seltafen.R;
import java.util.ArrayList;

import app.core.RechargeActivity;
import app.hotel.RoomConfig;
import app.hotel.RoomSessionStore;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Each adults and children view must hold an int, spaces allowed, since onClick trims and
     * parses all nine counters before any check.
     */
    public final TextView adultsRoom1;
    public final TextView adultsRoom3;
    public final TextView adultsRoom2;
    /**
     * Age spinners come in pairs per room; their items must print as ints because selections are
     * parsed with Integer.parseInt.
     */
    public final Spinner childAgeRoom1Second;
    public final TextView childrenRoom4;
    /**
     * Dismissed only at the end of a click that passes every age check.
     */
    public final BottomSheetDialog guestSheet;
    public final Spinner childAgeRoom2First;
    public final TextView adultsRoom4;
    public final TextView childrenRoom3;
    public final TextView childrenRoom1;
    public final Spinner childAgeRoom4First;
    public final TextView roomCount;
    public final Spinner childAgeRoom1First;
    public final TextView childrenRoom2;
    public final Spinner childAgeRoom4Second;
    public final Spinner childAgeRoom3First;
    public final Spinner childAgeRoom3Second;
    public final Spinner childAgeRoom2Second;
    /**
     * Receives the totals, room count text and per-room strings after a successful click.
     */
    public final CountryFragment owner;

    public SearchClickListener(CountryFragment owner, TextView adultsRoom1, TextView adultsRoom2, TextView adultsRoom3, TextView adultsRoom4, TextView childrenRoom1, TextView childrenRoom2, TextView childrenRoom3, TextView childrenRoom4, TextView roomCount, Spinner childAgeRoom1First, Spinner childAgeRoom1Second, Spinner childAgeRoom2First, Spinner childAgeRoom2Second, Spinner childAgeRoom3First, Spinner childAgeRoom3Second, Spinner childAgeRoom4First, Spinner childAgeRoom4Second, BottomSheetDialog guestSheet) {
        this.owner = owner;
        this.adultsRoom1 = adultsRoom1;
        this.adultsRoom2 = adultsRoom2;
        this.adultsRoom3 = adultsRoom3;
        this.adultsRoom4 = adultsRoom4;
        this.childrenRoom1 = childrenRoom1;
        this.childrenRoom2 = childrenRoom2;
        this.childrenRoom3 = childrenRoom3;
        this.childrenRoom4 = childrenRoom4;
        this.roomCount = roomCount;
        this.childAgeRoom1First = childAgeRoom1First;
        this.childAgeRoom1Second = childAgeRoom1Second;
        this.childAgeRoom2First = childAgeRoom2First;
        this.childAgeRoom2Second = childAgeRoom2Second;
        this.childAgeRoom3First = childAgeRoom3First;
        this.childAgeRoom3Second = childAgeRoom3Second;
        this.childAgeRoom4First = childAgeRoom4First;
        this.childAgeRoom4Second = childAgeRoom4Second;
        this.guestSheet = guestSheet;
    }

    @Override
    public final void onClick(View view) {

        TextView adultsTextBox1 = adultsRoom1;
        // All four rooms are parsed even when fewer are booked, so a room past the count still
        // needs numeric text.
        Integer adultRoom1 = Integer.parseInt(adultsTextBox1.getText().toString().trim());
        TextView adultTextBox2 = adultsRoom2;
        Integer adultRoom2 = Integer.parseInt(adultTextBox2.getText().toString().trim());
        TextView adultTextBox3 = adultsRoom3;
        Integer adultRoom3 = Integer.parseInt(adultTextBox3.getText().toString().trim());
        TextView adultTextBox4 = adultsRoom4;
        Integer adultRoom4 = Integer.parseInt(adultTextBox4.getText().toString().trim());

        TextView childTextBox1 = childrenRoom1;
        Integer childRoom1 = Integer.parseInt(childTextBox1.getText().toString().trim());
        TextView childTextBox2 = childrenRoom2;
        Integer childRoom2 = Integer.parseInt(childTextBox2.getText().toString().trim());
        TextView childTextBox3 = childrenRoom3;
        Integer childRoom3 = Integer.parseInt(childTextBox3.getText().toString().trim());
        TextView childTextBox4 = childrenRoom4;
        Integer childRoom4 = Integer.parseInt(childTextBox4.getText().toString().trim());
        TextView roomCount = this.roomCount;
        Integer roomCountInt = Integer.parseInt(roomCount.getText().toString().trim());
        // Cleared before validation; a return below leaves this empty list in place, not the rooms
        // from an earlier click.
        RoomSessionStore.rooms = new ArrayList<>();
        // Filled with one RoomConfig per booked room, in room order.
        ArrayList roomList = new ArrayList<>();
        Spinner childSpinnerAge1 = childAgeRoom1First;
        ArrayList roomOneChildAges = new ArrayList<>();
        Spinner childSpinnerAge2 = childAgeRoom1Second;
        // With a child count of 0 the age list stays empty and neither spinner is checked.
        if (childRoom1 > 0) {
            Integer firstChildOneAge = Integer.parseInt(childSpinnerAge1.getSelectedItem().toString());
            // An age of 0 means no age has been picked yet
            Integer childAgeDefaultRoom1 = 0;
            // The first age is checked before the second and room 1 before room 2, so the dialog
            // reports the first bad age found in that order.
            if (firstChildOneAge == childAgeDefaultRoom1) {
                FragmentActivity activity = owner.requireActivity();
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                return;
            } else {
                Spinner selectedFirsrChildAge = childSpinnerAge1;
                Integer firstChildAge = Integer.parseInt(selectedFirsrChildAge.getSelectedItem().toString());
                roomOneChildAges.add(firstChildAge);
                // A second age is read only when the count is exactly 2; any other count above 0
                // records a single age.
                boolean childAgeThirdRow = childRoom1 == 2;
                if (childAgeThirdRow) {
                    Spinner selectedType = childSpinnerAge2;
                    Integer childAgeDetault = Integer.parseInt(selectedType.getSelectedItem().toString());
                    Integer secondChildAge = 0;
                    if (childAgeDetault == secondChildAge) {
                        FragmentActivity activity = owner.requireActivity();
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                        return;
                    }

                    ArrayList roomOneAges = roomOneChildAges;
                    // The spinner is parsed again rather than reusing the checked value; both
                    // reads see the same selection.
                    Integer roomOnechildAgeS = Integer.parseInt(selectedType.getSelectedItem().toString());
                    roomOneAges.add(roomOnechildAgeS);
                }
            }
        }

        Spinner childAgeTwoSpinner1 = childAgeRoom2First;
        ArrayList roomTwoChildAges = new ArrayList<>();
        Spinner childAgeTwoSpinner2 = childAgeRoom2Second;
        // Room 2 follows the same steps: the first age always, a second only for exactly two
        // children.
        if (childRoom2 > 0) {
            Integer secontChildAge = Integer.parseInt(childAgeTwoSpinner1.getSelectedItem().toString());
            if (secontChildAge == 0) {
                FragmentActivity activity = owner.requireActivity();
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                return;
            } else {
                Spinner selectedRoom2AgeText = childAgeTwoSpinner1;
                Integer selectedRoomTwoChild1 = Integer.parseInt(selectedRoom2AgeText.getSelectedItem().toString());
                roomTwoChildAges.add(selectedRoomTwoChild1);
                boolean atLeast2Ages = childRoom2 == 2;
                if (atLeast2Ages) {
                    Spinner secondChildNdRowAge = childAgeTwoSpinner2;
                    Integer secondChildAgeOfSecndRow = Integer.parseInt(secondChildNdRowAge.getSelectedItem().toString());
                    Integer deditaulThirdState = 0;
                    if (secondChildAgeOfSecndRow == deditaulThirdState) {
                        FragmentActivity activity = owner.requireActivity();
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                        return;
                    }

                    ArrayList roomTwoAges = roomTwoChildAges;
                    Integer room2secondChildAge = Integer.parseInt(secondChildNdRowAge.getSelectedItem().toString());
                    roomTwoAges.add(room2secondChildAge);
                }
            }
        }

        Spinner room3childAge1 = childAgeRoom3First;
        ArrayList roomThreeChildAges = new ArrayList<>();
        Spinner room3child2 = childAgeRoom3Second;
        // These checks run even when the room count is below 3, so room 3 with children and an age
        // of 0 still stops the click.
        if (childRoom3 > 0) {

            Integer room3Age2 = Integer.parseInt(room3childAge1.getSelectedItem().toString());
            if (room3Age2 == 0) {
                FragmentActivity activity = owner.requireActivity();
                Integer acesslActivityType = R.drawable.ic_alert_dialog;
                RechargeActivity.showErrorDialog(activity, acesslActivityType, "Please select valid child age");
                return;
            } else {
                Spinner room3firstChildAge = room3childAge1;
                Integer secondRoomChildAge = Integer.parseInt(room3firstChildAge.getSelectedItem().toString());
                roomThreeChildAges.add(secondRoomChildAge);

                boolean thirdRow = childRoom3 == 2;
                if (thirdRow) {
                    Spinner room3Child2 = room3child2;
                    Integer secondRowAge = Integer.parseInt(room3Child2.getSelectedItem().toString());
                    Integer thirdRowAge = 0;
                    if (secondRowAge == thirdRowAge) {
                        FragmentActivity activity = owner.requireActivity();
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                        return;
                    }


                    Spinner selectedRoom3Child = room3child2;
                    Integer childAge3Room = Integer.parseInt(selectedRoom3Child.getSelectedItem().toString());
                    roomThreeChildAges.add(childAge3Room);
                }
            }
        }


        Spinner child4Age1 = childAgeRoom4First;
        ArrayList roomfourageList = new ArrayList<>();
        Spinner child4Age2 = childAgeRoom4Second;
        // Room 4 is checked the same way, whatever the room count.
        if (childRoom4 > 0) {
            Integer child4Ag1 = Integer.parseInt(child4Age1.getSelectedItem().toString());
            Integer child4AgeDefault = 0;
            if (child4Ag1 == child4AgeDefault) {
                FragmentActivity activity = owner.requireActivity();
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                return;
            } else {
                Spinner selectedRoom4FirstChildAge = child4Age1;
                Integer room4FirstChildAgeSpinner1 = Integer.parseInt(selectedRoom4FirstChildAge.getSelectedItem().toString());
                roomfourageList.add(room4FirstChildAgeSpinner1);

                boolean isThirdRow = childRoom4 == 2;
                if (isThirdRow) {
                    Spinner selectedRoom4Age2 = child4Age2;
                    Integer aReturn = Integer.parseInt(selectedRoom4Age2.getSelectedItem().toString());
                    Integer child4Age2Default = 0;
                    if (aReturn == child4Age2Default) {
                        FragmentActivity activity = owner.requireActivity();
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please select valid child age");
                        return;
                    }

                    Integer room4secondChild = Integer.parseInt(selectedRoom4Age2.getSelectedItem().toString());
                    roomfourageList.add(room4secondChild);
                }

            }
        }


        // Only the first roomCountInt rooms are stored
        ArrayList room4Config;
        // Example: a count of 3 adds rooms 1, 2 and 3 in order and ignores room 4; a count outside
        // 1 to 4 adds nothing and leaves an empty list.
        boolean roomNo = roomCountInt == 1;
        if (roomNo) {
            // RoomConfig takes the age list first, then adults, then children.
            RoomConfig firstRoom = new RoomConfig(roomOneChildAges, adultRoom1, childRoom1);
            room4Config = roomList;
            room4Config.add(firstRoom);
        } else {
            boolean boolean2 = roomCountInt == 2;
            if (boolean2) {
                RoomConfig firstRoom = new RoomConfig(roomOneChildAges, adultRoom1, childRoom1);
                ArrayList room1ArrayList = roomList;
                room1ArrayList.add(firstRoom);
                RoomConfig secondROom = new RoomConfig(roomTwoChildAges, adultRoom2, childRoom2);
                room4Config = roomList;
                room4Config.add(secondROom);
            } else {
                boolean booleanThird = roomCountInt == 3;
                if (booleanThird) {
                    ArrayList twArrayList = roomList;
                    RoomConfig firstRoom = new RoomConfig(roomOneChildAges, adultRoom1, childRoom1);
                    twArrayList.add(firstRoom);

                    RoomConfig secondROom = new RoomConfig(roomTwoChildAges, adultRoom2, childRoom2);
                    ArrayList room2 = roomList;
                    room2.add(secondROom);

                    RoomConfig thirdRoom = new RoomConfig(roomThreeChildAges, adultRoom3, childRoom3);
                    ArrayList roomThirdRoom = roomList;
                    roomThirdRoom.add(thirdRoom);
                } else {
                    boolean RoomCount4 = roomCountInt == 4;
                    if (RoomCount4) {
                        ArrayList twArrayList = roomList;
                        RoomConfig firstRoom = new RoomConfig(roomOneChildAges, adultRoom1, childRoom1);
                        twArrayList.add(firstRoom);

                        RoomConfig secondROom = new RoomConfig(roomTwoChildAges, adultRoom2, childRoom2);
                        ArrayList room2 = roomList;
                        room2.add(secondROom);

                        RoomConfig thirdRoom = new RoomConfig(roomThreeChildAges, adultRoom3, childRoom3);
                        ArrayList roomThirdRoom = roomList;
                        roomThirdRoom.add(thirdRoom);

                        RoomConfig fourthRoom = new RoomConfig(roomfourageList, adultRoom4, childRoom4);
                        ArrayList fourthRoomContainer = roomList;
                        fourthRoomContainer.add(fourthRoom);
                    }
                }
            }
        }
        // Replaces the empty list set at the start with the one just built.
        RoomSessionStore.rooms = roomList;

        // Example: a count of 2 with adults 2, 1, 3 and 4 gives 2 + 1 = 3; rooms past the count
        // add 0.
        Integer totalAdultCount = adultRoom1 + (roomCountInt >= 2 ? adultRoom2 : 0) + (roomCountInt >= 3 ? adultRoom3 : 0) + (roomCountInt >= 4 ? adultRoom4 : 0);
        // Children are summed the same way, so children in rooms past the count are left out of
        // the total.
        Integer TotalChildCount = childRoom1 + (roomCountInt >= 2 ? childRoom2 : 0) + (roomCountInt >= 3 ? childRoom3 : 0) + (roomCountInt >= 4 ? childRoom4 : 0);
        owner.adultCountView.setText(String.valueOf(totalAdultCount));
        owner.childCountView.setText(String.valueOf(TotalChildCount));
        TextView guestCountBtn = roomCount;
        String ageList = guestCountBtn.getText().toString();
        // The room count view gets the raw text, not the parsed number.
        owner.roomCountView.setText(ageList);

        // A room past the rooms booked keeps no adults, so the search leaves it out of its guests (RGD)
        owner.room1Adults = adultsTextBox1.getText().toString();
        // Strings are copied as shown, without the trim applied when parsing.
        owner.room1Children = childTextBox1.getText().toString();
        owner.room1ChildAge1 = childSpinnerAge1.getSelectedItem().toString();
        // Room 1's second age is stored whatever its child count, taken from the spinner's current
        // selection.
        owner.room1ChildAge2 = childSpinnerAge2.getSelectedItem().toString();

        owner.room2Adults = roomCountInt >= 2 ? adultTextBox2.getText().toString() : "0";
        // Children and ages for rooms 2 to 4 are copied whatever the room count; only adults fall
        // back to "0".
        owner.room2Children = childTextBox2.getText().toString();
        owner.room2ChildAge1 = childAgeTwoSpinner1.getSelectedItem().toString();
        owner.room2ChildAge2 = childAgeTwoSpinner2.getSelectedItem().toString();

        owner.room3Adults = roomCountInt >= 3 ? adultTextBox3.getText().toString() : "0";
        owner.room3Children = childTextBox3.getText().toString();
        owner.room3ChildAge1 = room3childAge1.getSelectedItem().toString();
        owner.room3ChildAge2 = room3child2.getSelectedItem().toString();

        owner.room4Adults = roomCountInt >= 4 ? adultTextBox4.getText().toString() : "0";
        owner.room4Children = childTextBox4.getText().toString();
        owner.room4ChildAge1 = child4Age1.getSelectedItem().toString();
        owner.room4ChildAge2 = child4Age2.getSelectedItem().toString();

        // Reached only when no age check returned early.
        this.guestSheet.dismiss();
    }
}
