/*
 * Handles every lead-guest radio button and the submit button of the hotel guest form. The int
 * type fixed at construction picks the action. A radio action writes "1" into one adult's lead
 * string, writes "0" into the other five adults of that room, and shows the same choice on the
 * radio buttons. Submit copies every guest field from the activity's views into its string fields
 * and builds a guest string for each of the 24 adult and 8 child slots. It then checks only the
 * slots that each room's counts turn on, and on success joins those guests into one request shown
 * in a confirmation dialog. Lead strings written by earlier radio clicks are read at submit time.
 */
package app.booking;

import app.aeps.HtmlUtils;
import app.core.RechargeActivity;
import app.web.TextHelper;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.ScreenHelpers;

import com.ixmefen.Activity.BookHotelActivity;
import com.ixmefen.R;

/**
 * One listener class stands in for 25 separate handlers, and the value of type decides inside
 * onClick which one runs. The listener keeps no changing state of its own. Every value it reads or
 * writes lives on the BookHotelActivity it was built with, so several instances wired to different
 * buttons of the same activity all work on one shared set of fields.
 */
public final class BookHotelClickListener implements View.OnClickListener {
    /**
     * Action selector read on every click. 0 is room 1 adult 6; 1 to 6 are room 2 adults 1 to 6; 7
     * to 12 are room 3 adults; 13 to 18 are room 4 adults; 19 is submit; 20 to 23 are room 1
     * adults 1 to 4. Any other value falls to the default branch, which handles room 1 adult 5.
     */
    public final int type;
    /**
     * Owner of every view and string field this listener touches. The listener reads and writes
     * them in place on the activity, so whatever it stores is seen by any other code of the
     * activity that reads those fields.
     */
    public final BookHotelActivity activity;

    /**
     * Both arguments are stored unchanged and type is not range-checked. An unexpected type
     * therefore does not fail here; it reaches the default branch of onClick and acts as the room
     * 1 adult 5 lead handler.
     */
    public BookHotelClickListener(BookHotelActivity bookHotelActivity, int type) {
        this.type = type;
        this.activity = bookHotelActivity;
    }

    /**
     * Reads every guest field, validates the guests of all rooms and shows the
     * confirmation dialog with the "^^"-separated booking request.
     */
    private void submitBooking(View view) {
        // Every read and write below goes through this alias. The activity's string fields
        // therefore hold the form's latest values even when a validation step further down stops
        // the method early.
        BookHotelActivity bookHotelActivity = this.activity;
        // Read once here and passed as the second argument of every TextHelper.isValidText email
        // check below.
        RechargeActivity dialogHelper = bookHotelActivity.rechargeHelper;
        // Titles come from spinners, so every spinner needs a selected item.
        // Spinner.getSelectedItem returns null when nothing is selected, and toString would then
        // throw before any check or dialog runs. All 24 adult titles and all 8 child titles are
        // read, whatever the room counts say.
        bookHotelActivity.room1Adult1Title = bookHotelActivity.room1AdultSpinner1.getSelectedItem().toString();
        bookHotelActivity.room1Adult2Title = bookHotelActivity.room1AdultSpinner2.getSelectedItem().toString();
        bookHotelActivity.room1Adult3Title = bookHotelActivity.room1AdultSpinner3.getSelectedItem().toString();
        bookHotelActivity.room1Adult4Title = bookHotelActivity.room1AdultSpinner4.getSelectedItem().toString();
        bookHotelActivity.room1Adult5Title = bookHotelActivity.room1AdultSpinner5.getSelectedItem().toString();
        bookHotelActivity.room1Adult6Title = bookHotelActivity.room1AdultSpinner6.getSelectedItem().toString();
        // Child titles are read even for rooms whose child count turns no child on. Those values
        // still go into the child guest strings, and the join step further down leaves them out of
        // the request.
        bookHotelActivity.room1Child1Title = bookHotelActivity.room1ChildSpinner1.getSelectedItem().toString();
        bookHotelActivity.room1Child2Title = bookHotelActivity.room1ChildSpinner2.getSelectedItem().toString();
        bookHotelActivity.room2Adult1Title = bookHotelActivity.room2AdultSpinner1.getSelectedItem().toString();
        bookHotelActivity.room2Adult2Title = bookHotelActivity.room2AdultSpinner2.getSelectedItem().toString();
        bookHotelActivity.room2Adult3Title = bookHotelActivity.room2AdultSpinner3.getSelectedItem().toString();
        bookHotelActivity.room2Adult4Title = bookHotelActivity.room2AdultSpinner4.getSelectedItem().toString();
        bookHotelActivity.room2Adult5Title = bookHotelActivity.room2AdultSpinner5.getSelectedItem().toString();
        bookHotelActivity.room2Adult6Title = bookHotelActivity.room2AdultSpinner6.getSelectedItem().toString();
        bookHotelActivity.room2Child1Title = bookHotelActivity.room2ChildSpinner1.getSelectedItem().toString();
        bookHotelActivity.room2Child2Title = bookHotelActivity.room2ChildSpinner2.getSelectedItem().toString();
        bookHotelActivity.room3Adult1Title = bookHotelActivity.room3AdultSpinner1.getSelectedItem().toString();
        bookHotelActivity.room3Adult2Title = bookHotelActivity.room3AdultSpinner2.getSelectedItem().toString();
        bookHotelActivity.room3Adult3Title = bookHotelActivity.room3AdultSpinner3.getSelectedItem().toString();
        bookHotelActivity.room3Adult4Title = bookHotelActivity.room3AdultSpinner4.getSelectedItem().toString();
        bookHotelActivity.room3Adult5Title = bookHotelActivity.room3AdultSpinner5.getSelectedItem().toString();
        bookHotelActivity.room3Adult6Title = bookHotelActivity.room3AdultSpinner6.getSelectedItem().toString();
        bookHotelActivity.room3Child1Title = bookHotelActivity.room3ChildSpinner1.getSelectedItem().toString();
        bookHotelActivity.room3Child2Title = bookHotelActivity.room3ChildSpinner2.getSelectedItem().toString();
        bookHotelActivity.room4Adult1Title = bookHotelActivity.room4AdultSpinner1.getSelectedItem().toString();
        bookHotelActivity.room4Adult2Title = bookHotelActivity.room4AdultSpinner2.getSelectedItem().toString();
        bookHotelActivity.room4Adult3Title = bookHotelActivity.room4AdultSpinner3.getSelectedItem().toString();
        bookHotelActivity.room4Adult4Title = bookHotelActivity.room4AdultSpinner4.getSelectedItem().toString();
        bookHotelActivity.room4Adult5Title = bookHotelActivity.room4AdultSpinner5.getSelectedItem().toString();
        bookHotelActivity.room4Adult6Title = bookHotelActivity.room4AdultSpinner6.getSelectedItem().toString();
        bookHotelActivity.room4Child1Title = bookHotelActivity.room4ChildSpinner1.getSelectedItem().toString();
        bookHotelActivity.room4Child2Title = bookHotelActivity.room4ChildSpinner2.getSelectedItem().toString();
        // First names of all 24 adult slots are copied as typed, with no trimming. Only the slots
        // turned on by the counts are tested later, and those tests read the EditText views again
        // rather than these copies.
        bookHotelActivity.room1Adult1FirstName = bookHotelActivity.etRoom1Adult1FirstName.getText().toString();
        bookHotelActivity.room1Adult2FirstName = bookHotelActivity.etRoom1Adult2FirstName.getText().toString();
        bookHotelActivity.room1Adult3FirstName = bookHotelActivity.etRoom1Adult3FirstName.getText().toString();
        bookHotelActivity.room1Adult4FirstName = bookHotelActivity.etRoom1Adult4FirstName.getText().toString();
        bookHotelActivity.room1Adult5FirstName = bookHotelActivity.etRoom1Adult5FirstName.getText().toString();
        bookHotelActivity.room1Adult6FirstName = bookHotelActivity.etRoom1Adult6FirstName.getText().toString();
        bookHotelActivity.room2Adult1FirstName = bookHotelActivity.etRoom2Adult1FirstName.getText().toString();
        bookHotelActivity.room2Adult2FirstName = bookHotelActivity.etRoom2Adult2FirstName.getText().toString();
        bookHotelActivity.room2Adult3FirstName = bookHotelActivity.etRoom2Adult3FirstName.getText().toString();
        bookHotelActivity.room2Adult4FirstName = bookHotelActivity.etRoom2Adult4FirstName.getText().toString();
        bookHotelActivity.room2Adult5FirstName = bookHotelActivity.etRoom2Adult5FirstName.getText().toString();
        bookHotelActivity.room2Adult6FirstName = bookHotelActivity.etRoom2Adult6FirstName.getText().toString();
        bookHotelActivity.room3Adult1FirstName = bookHotelActivity.etRoom3Adult1FirstName.getText().toString();
        bookHotelActivity.room3Adult2FirstName = bookHotelActivity.etRoom3Adult2FirstName.getText().toString();
        bookHotelActivity.room3Adult3FirstName = bookHotelActivity.etRoom3Adult3FirstName.getText().toString();
        bookHotelActivity.room3Adult4FirstName = bookHotelActivity.etRoom3Adult4FirstName.getText().toString();
        bookHotelActivity.room3Adult5FirstName = bookHotelActivity.etRoom3Adult5FirstName.getText().toString();
        bookHotelActivity.room3Adult6FirstName = bookHotelActivity.etRoom3Adult6FirstName.getText().toString();
        bookHotelActivity.room4Adult1FirstName = bookHotelActivity.etRoom4Adult1FirstName.getText().toString();
        bookHotelActivity.room4Adult2FirstName = bookHotelActivity.etRoom4Adult2FirstName.getText().toString();
        bookHotelActivity.room4Adult3FirstName = bookHotelActivity.etRoom4Adult3FirstName.getText().toString();
        bookHotelActivity.room4Adult4FirstName = bookHotelActivity.etRoom4Adult4FirstName.getText().toString();
        bookHotelActivity.room4Adult5FirstName = bookHotelActivity.etRoom4Adult5FirstName.getText().toString();
        bookHotelActivity.room4Adult6FirstName = bookHotelActivity.etRoom4Adult6FirstName.getText().toString();
        // Middle names are copied for every adult, but no check below looks at them. An empty
        // middle name is accepted and shows in the guest string as an empty field between two
        // commas.
        bookHotelActivity.room1Adult1MiddleName = bookHotelActivity.etRoom1Adult1MiddleName.getText().toString();
        bookHotelActivity.room1Adult2MiddleName = bookHotelActivity.etRoom1Adult2MiddleName.getText().toString();
        bookHotelActivity.room1Adult3MiddleName = bookHotelActivity.etRoom1Adult3MiddleName.getText().toString();
        bookHotelActivity.room1Adult4MiddleName = bookHotelActivity.etRoom1Adult4MiddleName.getText().toString();
        bookHotelActivity.room1Adult5MiddleName = bookHotelActivity.etRoom1Adult5MiddleName.getText().toString();
        bookHotelActivity.room1Adult6MiddleName = bookHotelActivity.etRoom1Adult6MiddleName.getText().toString();
        bookHotelActivity.room2Adult1MiddleName = bookHotelActivity.etRoom2Adult1MiddleName.getText().toString();
        bookHotelActivity.room2Adult2MiddleName = bookHotelActivity.etRoom2Adult2MiddleName.getText().toString();
        bookHotelActivity.room2Adult3MiddleName = bookHotelActivity.etRoom2Adult3MiddleName.getText().toString();
        bookHotelActivity.room2Adult4MiddleName = bookHotelActivity.etRoom2Adult4MiddleName.getText().toString();
        bookHotelActivity.room2Adult5MiddleName = bookHotelActivity.etRoom2Adult5MiddleName.getText().toString();
        bookHotelActivity.room2Adult6MiddleName = bookHotelActivity.etRoom2Adult6MiddleName.getText().toString();
        bookHotelActivity.room3Adult1MiddleName = bookHotelActivity.etRoom3Adult1MiddleName.getText().toString();
        bookHotelActivity.room3Adult2MiddleName = bookHotelActivity.etRoom3Adult2MiddleName.getText().toString();
        bookHotelActivity.room3Adult3MiddleName = bookHotelActivity.etRoom3Adult3MiddleName.getText().toString();
        bookHotelActivity.room3Adult4MiddleName = bookHotelActivity.etRoom3Adult4MiddleName.getText().toString();
        bookHotelActivity.room3Adult5MiddleName = bookHotelActivity.etRoom3Adult5MiddleName.getText().toString();
        bookHotelActivity.room3Adult6MiddleName = bookHotelActivity.etRoom3Adult6MiddleName.getText().toString();
        bookHotelActivity.room4Adult1MiddleName = bookHotelActivity.etRoom4Adult1MiddleName.getText().toString();
        bookHotelActivity.room4Adult2MiddleName = bookHotelActivity.etRoom4Adult2MiddleName.getText().toString();
        bookHotelActivity.room4Adult3MiddleName = bookHotelActivity.etRoom4Adult3MiddleName.getText().toString();
        bookHotelActivity.room4Adult4MiddleName = bookHotelActivity.etRoom4Adult4MiddleName.getText().toString();
        bookHotelActivity.room4Adult5MiddleName = bookHotelActivity.etRoom4Adult5MiddleName.getText().toString();
        bookHotelActivity.room4Adult6MiddleName = bookHotelActivity.etRoom4Adult6MiddleName.getText().toString();
        // Last names are copied here and checked later through the same EditText views. Both reads
        // happen within this one click, so the copy and the checked text agree.
        bookHotelActivity.room1Adult1LastName = bookHotelActivity.etRoom1Adult1LastName.getText().toString();
        bookHotelActivity.room1Adult2LastName = bookHotelActivity.etRoom1Adult2LastName.getText().toString();
        bookHotelActivity.room1Adult3LastName = bookHotelActivity.etRoom1Adult3LastName.getText().toString();
        bookHotelActivity.room1Adult4LastName = bookHotelActivity.etRoom1Adult4LastName.getText().toString();
        bookHotelActivity.room1Adult5LastName = bookHotelActivity.etRoom1Adult5LastName.getText().toString();
        bookHotelActivity.room1Adult6LastName = bookHotelActivity.etRoom1Adult6LastName.getText().toString();
        bookHotelActivity.room2Adult1LastName = bookHotelActivity.etRoom2Adult1LastName.getText().toString();
        bookHotelActivity.room2Adult2LastName = bookHotelActivity.etRoom2Adult2LastName.getText().toString();
        bookHotelActivity.room2Adult3LastName = bookHotelActivity.etRoom2Adult3LastName.getText().toString();
        bookHotelActivity.room2Adult4LastName = bookHotelActivity.etRoom2Adult4LastName.getText().toString();
        bookHotelActivity.room2Adult5LastName = bookHotelActivity.etRoom2Adult5LastName.getText().toString();
        bookHotelActivity.room2Adult6LastName = bookHotelActivity.etRoom2Adult6LastName.getText().toString();
        bookHotelActivity.room3Adult1LastName = bookHotelActivity.etRoom3Adult1LastName.getText().toString();
        bookHotelActivity.room3Adult2LastName = bookHotelActivity.etRoom3Adult2LastName.getText().toString();
        bookHotelActivity.room3Adult3LastName = bookHotelActivity.etRoom3Adult3LastName.getText().toString();
        bookHotelActivity.room3Adult4LastName = bookHotelActivity.etRoom3Adult4LastName.getText().toString();
        bookHotelActivity.room3Adult5LastName = bookHotelActivity.etRoom3Adult5LastName.getText().toString();
        bookHotelActivity.room3Adult6LastName = bookHotelActivity.etRoom3Adult6LastName.getText().toString();
        bookHotelActivity.room4Adult1LastName = bookHotelActivity.etRoom4Adult1LastName.getText().toString();
        bookHotelActivity.room4Adult2LastName = bookHotelActivity.etRoom4Adult2LastName.getText().toString();
        bookHotelActivity.room4Adult3LastName = bookHotelActivity.etRoom4Adult3LastName.getText().toString();
        bookHotelActivity.room4Adult4LastName = bookHotelActivity.etRoom4Adult4LastName.getText().toString();
        bookHotelActivity.room4Adult5LastName = bookHotelActivity.etRoom4Adult5LastName.getText().toString();
        bookHotelActivity.room4Adult6LastName = bookHotelActivity.etRoom4Adult6LastName.getText().toString();
        // Mobile numbers are kept as strings for the guest string. The check further down passes
        // the EditText itself to HtmlUtils.isTextEmpty and ScreenHelpers.trimmedLength, not these copies.
        bookHotelActivity.room1Adult1Mobile = bookHotelActivity.etRoom1Adult1Mobile.getText().toString();
        bookHotelActivity.room1Adult2Mobile = bookHotelActivity.etRoom1Adult2Mobile.getText().toString();
        bookHotelActivity.room1Adult3Mobile = bookHotelActivity.etRoom1Adult3Mobile.getText().toString();
        bookHotelActivity.room1Adult4Mobile = bookHotelActivity.etRoom1Adult4Mobile.getText().toString();
        bookHotelActivity.room1Adult5Mobile = bookHotelActivity.etRoom1Adult5Mobile.getText().toString();
        bookHotelActivity.room1Adult6Mobile = bookHotelActivity.etRoom1Adult6Mobile.getText().toString();
        bookHotelActivity.room2Adult1Mobile = bookHotelActivity.etRoom2Adult1Mobile.getText().toString();
        bookHotelActivity.room2Adult2Mobile = bookHotelActivity.etRoom2Adult2Mobile.getText().toString();
        bookHotelActivity.room2Adult3Mobile = bookHotelActivity.etRoom2Adult3Mobile.getText().toString();
        bookHotelActivity.room2Adult4Mobile = bookHotelActivity.etRoom2Adult4Mobile.getText().toString();
        bookHotelActivity.room2Adult5Mobile = bookHotelActivity.etRoom2Adult5Mobile.getText().toString();
        bookHotelActivity.room2Adult6Mobile = bookHotelActivity.etRoom2Adult6Mobile.getText().toString();
        bookHotelActivity.room3Adult1Mobile = bookHotelActivity.etRoom3Adult1Mobile.getText().toString();
        bookHotelActivity.room3Adult2Mobile = bookHotelActivity.etRoom3Adult2Mobile.getText().toString();
        bookHotelActivity.room3Adult3Mobile = bookHotelActivity.etRoom3Adult3Mobile.getText().toString();
        bookHotelActivity.room3Adult4Mobile = bookHotelActivity.etRoom3Adult4Mobile.getText().toString();
        bookHotelActivity.room3Adult5Mobile = bookHotelActivity.etRoom3Adult5Mobile.getText().toString();
        bookHotelActivity.room3Adult6Mobile = bookHotelActivity.etRoom3Adult6Mobile.getText().toString();
        bookHotelActivity.room4Adult1Mobile = bookHotelActivity.etRoom4Adult1Mobile.getText().toString();
        bookHotelActivity.room4Adult2Mobile = bookHotelActivity.etRoom4Adult2Mobile.getText().toString();
        bookHotelActivity.room4Adult3Mobile = bookHotelActivity.etRoom4Adult3Mobile.getText().toString();
        bookHotelActivity.room4Adult4Mobile = bookHotelActivity.etRoom4Adult4Mobile.getText().toString();
        bookHotelActivity.room4Adult5Mobile = bookHotelActivity.etRoom4Adult5Mobile.getText().toString();
        bookHotelActivity.room4Adult6Mobile = bookHotelActivity.etRoom4Adult6Mobile.getText().toString();
        // Emails are copied for all adults. Children have no email field; the fifth field of a
        // child guest string is the age instead.
        bookHotelActivity.room1Adult1Email = bookHotelActivity.etRoom1Adult1Email.getText().toString();
        bookHotelActivity.room1Adult2Email = bookHotelActivity.etRoom1Adult2Email.getText().toString();
        bookHotelActivity.room1Adult3Email = bookHotelActivity.etRoom1Adult3Email.getText().toString();
        bookHotelActivity.room1Adult4Email = bookHotelActivity.etRoom1Adult4Email.getText().toString();
        bookHotelActivity.room1Adult5Email = bookHotelActivity.etRoom1Adult5Email.getText().toString();
        bookHotelActivity.room1Adult6Email = bookHotelActivity.etRoom1Adult6Email.getText().toString();
        bookHotelActivity.room2Adult1Email = bookHotelActivity.etRoom2Adult1Email.getText().toString();
        bookHotelActivity.room2Adult2Email = bookHotelActivity.etRoom2Adult2Email.getText().toString();
        bookHotelActivity.room2Adult3Email = bookHotelActivity.etRoom2Adult3Email.getText().toString();
        bookHotelActivity.room2Adult4Email = bookHotelActivity.etRoom2Adult4Email.getText().toString();
        bookHotelActivity.room2Adult5Email = bookHotelActivity.etRoom2Adult5Email.getText().toString();
        bookHotelActivity.room2Adult6Email = bookHotelActivity.etRoom2Adult6Email.getText().toString();
        bookHotelActivity.room3Adult1Email = bookHotelActivity.etRoom3Adult1Email.getText().toString();
        bookHotelActivity.room3Adult2Email = bookHotelActivity.etRoom3Adult2Email.getText().toString();
        bookHotelActivity.room3Adult3Email = bookHotelActivity.etRoom3Adult3Email.getText().toString();
        bookHotelActivity.room3Adult4Email = bookHotelActivity.etRoom3Adult4Email.getText().toString();
        bookHotelActivity.room3Adult5Email = bookHotelActivity.etRoom3Adult5Email.getText().toString();
        bookHotelActivity.room3Adult6Email = bookHotelActivity.etRoom3Adult6Email.getText().toString();
        bookHotelActivity.room4Adult1Email = bookHotelActivity.etRoom4Adult1Email.getText().toString();
        bookHotelActivity.room4Adult2Email = bookHotelActivity.etRoom4Adult2Email.getText().toString();
        bookHotelActivity.room4Adult3Email = bookHotelActivity.etRoom4Adult3Email.getText().toString();
        bookHotelActivity.room4Adult4Email = bookHotelActivity.etRoom4Adult4Email.getText().toString();
        bookHotelActivity.room4Adult5Email = bookHotelActivity.etRoom4Adult5Email.getText().toString();
        bookHotelActivity.room4Adult6Email = bookHotelActivity.etRoom4Adult6Email.getText().toString();
        // Each child slot gives a first, middle and last name plus an age. The age is copied as
        // free text and no check below ever tests it, so an empty or non-numeric age reaches the
        // guest string as typed.
        bookHotelActivity.room1Child1FirstName = bookHotelActivity.etRoom1Child1FirstName.getText().toString();
        bookHotelActivity.room1Child1MiddleName = bookHotelActivity.etRoom1Child1MiddleName.getText().toString();
        bookHotelActivity.room1Child1LastName = bookHotelActivity.etRoom1Child1LastName.getText().toString();
        bookHotelActivity.room1Child1Age = bookHotelActivity.labelRoom1Guest1.getText().toString();
        bookHotelActivity.room1Child2FirstName = bookHotelActivity.etRoom1Child2FirstName.getText().toString();
        bookHotelActivity.room1Child2MiddleName = bookHotelActivity.etRoom1Child2MiddleName.getText().toString();
        bookHotelActivity.room1Child2LastName = bookHotelActivity.etRoom1Child2LastName.getText().toString();
        bookHotelActivity.room1Child2Age = bookHotelActivity.labelRoom1Guest2.getText().toString();
        bookHotelActivity.room2Child1FirstName = bookHotelActivity.etRoom2Child1FirstName.getText().toString();
        bookHotelActivity.room2Child1MiddleName = bookHotelActivity.etRoom2Child1MiddleName.getText().toString();
        bookHotelActivity.room2Child1LastName = bookHotelActivity.etRoom2Child1LastName.getText().toString();
        bookHotelActivity.room2Child1Age = bookHotelActivity.labelRoom2Guest1.getText().toString();
        bookHotelActivity.room2Child2FirstName = bookHotelActivity.etRoom2Child2FirstName.getText().toString();
        bookHotelActivity.room2Child2MiddleName = bookHotelActivity.etRoom2Child2MiddleName.getText().toString();
        bookHotelActivity.room2Child2LastName = bookHotelActivity.etRoom2Child2LastName.getText().toString();
        bookHotelActivity.room2Child2Age = bookHotelActivity.labelRoom2Guest2.getText().toString();
        bookHotelActivity.room3Child1FirstName = bookHotelActivity.etRoom3Child1FirstName.getText().toString();
        bookHotelActivity.room3Child1MiddleName = bookHotelActivity.etRoom3Child1MiddleName.getText().toString();
        bookHotelActivity.room3Child1LastName = bookHotelActivity.etRoom3Child1LastName.getText().toString();
        bookHotelActivity.room3Child1Age = bookHotelActivity.labelRoom3Guest1.getText().toString();
        bookHotelActivity.room3Child2FirstName = bookHotelActivity.etRoom3Child2FirstName.getText().toString();
        bookHotelActivity.room3Child2MiddleName = bookHotelActivity.etRoom3Child2MiddleName.getText().toString();
        bookHotelActivity.room3Child2LastName = bookHotelActivity.etRoom3Child2LastName.getText().toString();
        bookHotelActivity.room3Child2Age = bookHotelActivity.labelRoom3Guest2.getText().toString();
        bookHotelActivity.room4Child1FirstName = bookHotelActivity.etRoom4Child1FirstName.getText().toString();
        bookHotelActivity.room4Child1MiddleName = bookHotelActivity.etRoom4Child1MiddleName.getText().toString();
        bookHotelActivity.room4Child1LastName = bookHotelActivity.etRoom4Child1LastName.getText().toString();
        bookHotelActivity.room4Child1Age = bookHotelActivity.labelRoom4Guest1.getText().toString();
        bookHotelActivity.room4Child2FirstName = bookHotelActivity.etRoom4Child2FirstName.getText().toString();
        bookHotelActivity.room4Child2MiddleName = bookHotelActivity.etRoom4Child2MiddleName.getText().toString();
        bookHotelActivity.room4Child2LastName = bookHotelActivity.etRoom4Child2LastName.getText().toString();
        bookHotelActivity.room4Child2Age = bookHotelActivity.labelRoom4Guest2.getText().toString();

        // Each guest: comma-separated fields, then PAN and passport, terminated by "$"
        StringBuilder sbRoom1Adult1 = new StringBuilder();
        // Adult guest strings always keep the same order: title, first, middle, last, mobile,
        // email, lead, then PAN and passport. The string has no field names, so position alone
        // tells the fields apart, and a new field must not shift the others. Example: title Mr, no
        // middle name and lead "1" give "Mr,First,,Last,Mobile,Email,1," before the PAN and
        // passport parts.
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1Title);
        sbRoom1Adult1.append(",");
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1FirstName);
        sbRoom1Adult1.append(",");
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1MiddleName);
        sbRoom1Adult1.append(",");
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1LastName);
        sbRoom1Adult1.append(",");
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1Mobile);
        sbRoom1Adult1.append(",");
        sbRoom1Adult1.append(bookHotelActivity.room1Adult1Email);
        sbRoom1Adult1.append(",");
        // The lead string is "1" or "0" once a room 1 lead radio has been clicked through onClick.
        // It is read here, at submit time, so a radio clicked after this dialog is shown does not
        // change the request already handed to it.
        sbRoom1Adult1.append(bookHotelActivity.room1Flag1);
        sbRoom1Adult1.append(",");
        // The PAN is taken from its EditText through TextHelper.appendField with "," as separator.
        // The passport goes through HtmlUtils.appendFieldAndBuild with "$", and that call returns
        // the finished guest string kept in room1Adult1Guest.
        TextHelper.appendField(bookHotelActivity.roomDetail1, sbRoom1Adult1, ",");
        String room1Adult1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail1, sbRoom1Adult1, "$");
        // Child guest strings differ from adult strings after the last name. They hold title,
        // first, middle, last and age, then PAN and passport, with no mobile, email or lead.
        // Example: a child aged 7 with no middle name gives "Title,First,,Last,7," before the PAN
        // and passport parts.
        StringBuilder sbRoom1Child1 = new StringBuilder();
        sbRoom1Child1.append(bookHotelActivity.room1Child1Title);
        sbRoom1Child1.append(",");
        sbRoom1Child1.append(bookHotelActivity.room1Child1FirstName);
        sbRoom1Child1.append(",");
        sbRoom1Child1.append(bookHotelActivity.room1Child1MiddleName);
        sbRoom1Child1.append(",");
        sbRoom1Child1.append(bookHotelActivity.room1Child1LastName);
        sbRoom1Child1.append(",");
        sbRoom1Child1.append(bookHotelActivity.room1Child1Age);
        sbRoom1Child1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail7, sbRoom1Child1, ",");
        String room1Child1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail7, sbRoom1Child1, "$");
        // Room 1 adult 2 is built even when room 1 has a single adult. The join step uses
        // room1Adult2Guest only when room1AdultCount is "2" to "6", so an unused slot's string is
        // built and then left unused.
        StringBuilder sbRoom1Adult2 = new StringBuilder();
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2Title);
        sbRoom1Adult2.append(",");
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2FirstName);
        sbRoom1Adult2.append(",");
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2MiddleName);
        sbRoom1Adult2.append(",");
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2LastName);
        sbRoom1Adult2.append(",");
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2Mobile);
        sbRoom1Adult2.append(",");
        sbRoom1Adult2.append(bookHotelActivity.room1Adult2Email);
        sbRoom1Adult2.append(",");
        // Room 1 adult 2's lead string is written by the type 21 radio handler of onClick.
        sbRoom1Adult2.append(bookHotelActivity.room1Flag2);
        sbRoom1Adult2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail2, sbRoom1Adult2, ",");
        String room1Adult2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail2, sbRoom1Adult2, "$");
        // Room 1 child 2 uses the child layout. It joins the request only when room1ChildCount is
        // exactly "2", and then it comes straight after child 1.
        StringBuilder sbRoom1Child2 = new StringBuilder();
        sbRoom1Child2.append(bookHotelActivity.room1Child2Title);
        sbRoom1Child2.append(",");
        sbRoom1Child2.append(bookHotelActivity.room1Child2FirstName);
        sbRoom1Child2.append(",");
        sbRoom1Child2.append(bookHotelActivity.room1Child2MiddleName);
        sbRoom1Child2.append(",");
        sbRoom1Child2.append(bookHotelActivity.room1Child2LastName);
        sbRoom1Child2.append(",");
        sbRoom1Child2.append(bookHotelActivity.room1Child2Age);
        sbRoom1Child2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail8, sbRoom1Child2, ",");
        String room1Child2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail8, sbRoom1Child2, "$");
        // Room 1 adult 3 uses the adult layout. Its lead value comes from room1Adult3Lead, which
        // the type 22 handler sets to "1" while setting the other room 1 adults to "0".
        StringBuilder sbRoom1Adult3 = new StringBuilder();
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3Title);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3FirstName);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3MiddleName);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3LastName);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3Mobile);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Adult3Email);
        sbRoom1Adult3.append(",");
        sbRoom1Adult3.append(bookHotelActivity.room1Flag3);
        sbRoom1Adult3.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail3, sbRoom1Adult3, ",");
        String room1Adult3Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail3, sbRoom1Adult3, "$");
        // Room 1 adult 4; the type 23 handler writes its lead string. It joins the request for a
        // room 1 adult count of "4", "5" or "6".
        StringBuilder sbRoom1Adult4 = new StringBuilder();
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4Title);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4FirstName);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4MiddleName);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4LastName);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4Mobile);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Adult4Email);
        sbRoom1Adult4.append(",");
        sbRoom1Adult4.append(bookHotelActivity.room1Flag4);
        sbRoom1Adult4.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail4, sbRoom1Adult4, ",");
        String room1Adult4Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail4, sbRoom1Adult4, "$");
        // Room 1 adult 5; the default branch of onClick writes its lead string, and any type
        // outside 0 to 23 reaches that branch too.
        StringBuilder sbRoom1Adult5 = new StringBuilder();
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5Title);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5FirstName);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5MiddleName);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5LastName);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5Mobile);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Adult5Email);
        sbRoom1Adult5.append(",");
        sbRoom1Adult5.append(bookHotelActivity.room1Flag5);
        sbRoom1Adult5.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail5, sbRoom1Adult5, ",");
        String room1Adult5Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail5, sbRoom1Adult5, "$");
        // Room 1 adult 6, the last room 1 adult. The type 0 handler writes its lead string, and it
        // joins the request only when room1AdultCount is "6".
        StringBuilder sbRoom1Adult6 = new StringBuilder();
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6Title);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6FirstName);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6MiddleName);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6LastName);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6Mobile);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Adult6Email);
        sbRoom1Adult6.append(",");
        sbRoom1Adult6.append(bookHotelActivity.room1Flag6);
        sbRoom1Adult6.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail6, sbRoom1Adult6, ",");
        String room1Adult6Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail6, sbRoom1Adult6, "$");
        // Room 2 starts here with the same adult layout. Handlers of types 1 to 6 write the lead
        // strings of these six slots, one handler per adult.
        StringBuilder sbRoom2Adult1 = new StringBuilder();
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1Title);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1FirstName);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1MiddleName);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1LastName);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1Mobile);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Adult1Email);
        sbRoom2Adult1.append(",");
        sbRoom2Adult1.append(bookHotelActivity.room2Flag1);
        sbRoom2Adult1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail9, sbRoom2Adult1, ",");
        String room2Adult1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail9, sbRoom2Adult1, "$");
        // Room 2 child 1 uses the child layout and joins the request when room2ChildCount is "1"
        // or "2".
        StringBuilder sbRoom2Child1 = new StringBuilder();
        sbRoom2Child1.append(bookHotelActivity.room2Child1Title);
        sbRoom2Child1.append(",");
        sbRoom2Child1.append(bookHotelActivity.room2Child1FirstName);
        sbRoom2Child1.append(",");
        sbRoom2Child1.append(bookHotelActivity.room2Child1MiddleName);
        sbRoom2Child1.append(",");
        sbRoom2Child1.append(bookHotelActivity.room2Child1LastName);
        sbRoom2Child1.append(",");
        sbRoom2Child1.append(bookHotelActivity.room2Child1Age);
        sbRoom2Child1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail15, sbRoom2Child1, ",");
        String room2Child1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail15, sbRoom2Child1, "$");
        // Room 2 adult 2 joins the request when room2AdultCount is "2" to "6"; the type 2 handler
        // sets its lead string.
        StringBuilder sbRoom2Adult2 = new StringBuilder();
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2Title);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2FirstName);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2MiddleName);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2LastName);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2Mobile);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Adult2Email);
        sbRoom2Adult2.append(",");
        sbRoom2Adult2.append(bookHotelActivity.room2Flag2);
        sbRoom2Adult2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail10, sbRoom2Adult2, ",");
        String room2Adult2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail10, sbRoom2Adult2, "$");
        // Room 2 child 2 is placed in the request, after child 1, only for a child count of
        // exactly "2".
        StringBuilder sbRoom2Child2 = new StringBuilder();
        sbRoom2Child2.append(bookHotelActivity.room2Child2Title);
        sbRoom2Child2.append(",");
        sbRoom2Child2.append(bookHotelActivity.room2Child2FirstName);
        sbRoom2Child2.append(",");
        sbRoom2Child2.append(bookHotelActivity.room2Child2MiddleName);
        sbRoom2Child2.append(",");
        sbRoom2Child2.append(bookHotelActivity.room2Child2LastName);
        sbRoom2Child2.append(",");
        sbRoom2Child2.append(bookHotelActivity.room2Child2Age);
        sbRoom2Child2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail16, sbRoom2Child2, ",");
        String room2Child2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail16, sbRoom2Child2, "$");
        // Room 2 adult 3; the type 3 handler sets its lead string. Like every slot, it is built
        // whatever the room counts say.
        StringBuilder sbRoom2Adult3 = new StringBuilder();
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3Title);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3FirstName);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3MiddleName);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3LastName);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3Mobile);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Adult3Email);
        sbRoom2Adult3.append(",");
        sbRoom2Adult3.append(bookHotelActivity.room2Flag3);
        sbRoom2Adult3.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail11, sbRoom2Adult3, ",");
        String room2Adult3Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail11, sbRoom2Adult3, "$");
        // Room 2 adult 4; the type 4 handler sets its lead string. It joins the request for counts
        // "4" to "6".
        StringBuilder sbRoom2Adult4 = new StringBuilder();
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4Title);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4FirstName);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4MiddleName);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4LastName);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4Mobile);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Adult4Email);
        sbRoom2Adult4.append(",");
        sbRoom2Adult4.append(bookHotelActivity.room2Flag4);
        sbRoom2Adult4.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail12, sbRoom2Adult4, ",");
        String room2Adult4Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail12, sbRoom2Adult4, "$");
        // Room 2 adult 5; the type 5 handler sets its lead string. It joins the request for counts
        // "5" and "6".
        StringBuilder sbRoom2Adult5 = new StringBuilder();
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5Title);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5FirstName);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5MiddleName);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5LastName);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5Mobile);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Adult5Email);
        sbRoom2Adult5.append(",");
        sbRoom2Adult5.append(bookHotelActivity.room2Flag5);
        sbRoom2Adult5.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail13, sbRoom2Adult5, ",");
        String room2Adult5Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail13, sbRoom2Adult5, "$");
        // Room 2 adult 6, the last adult of room 2. It joins the request only when room2AdultCount
        // is "6", and the type 6 handler sets its lead string.
        StringBuilder sbRoom2Adult6 = new StringBuilder();
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6Title);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6FirstName);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6MiddleName);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6LastName);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6Mobile);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Adult6Email);
        sbRoom2Adult6.append(",");
        sbRoom2Adult6.append(bookHotelActivity.room2Flag6);
        sbRoom2Adult6.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail14, sbRoom2Adult6, ",");
        String room2Adult6Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail14, sbRoom2Adult6, "$");
        // Room 3 starts here. Handlers of types 7 to 12 write the lead strings of its six adults,
        // in slot order.
        StringBuilder sbRoom3Adult1 = new StringBuilder();
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1Title);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1FirstName);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1MiddleName);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1LastName);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1Mobile);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Adult1Email);
        sbRoom3Adult1.append(",");
        sbRoom3Adult1.append(bookHotelActivity.room3Flag1);
        sbRoom3Adult1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail17, sbRoom3Adult1, ",");
        String room3Adult1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail17, sbRoom3Adult1, "$");
        // Room 3 child 1 joins the request for a room 3 child count of "1" or "2".
        StringBuilder sbRoom3Child1 = new StringBuilder();
        sbRoom3Child1.append(bookHotelActivity.room3Child1Title);
        sbRoom3Child1.append(",");
        sbRoom3Child1.append(bookHotelActivity.room3Child1FirstName);
        sbRoom3Child1.append(",");
        sbRoom3Child1.append(bookHotelActivity.room3Child1MiddleName);
        sbRoom3Child1.append(",");
        sbRoom3Child1.append(bookHotelActivity.room3Child1LastName);
        sbRoom3Child1.append(",");
        sbRoom3Child1.append(bookHotelActivity.room3Child1Age);
        sbRoom3Child1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail23, sbRoom3Child1, ",");
        String room3Child1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail23, sbRoom3Child1, "$");
        // Room 3 adult 2; the type 8 handler sets its lead string. It joins the request for counts
        // "2" to "6".
        StringBuilder sbRoom3Adult2 = new StringBuilder();
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2Title);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2FirstName);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2MiddleName);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2LastName);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2Mobile);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Adult2Email);
        sbRoom3Adult2.append(",");
        sbRoom3Adult2.append(bookHotelActivity.room3Flag2);
        sbRoom3Adult2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail18, sbRoom3Adult2, ",");
        String room3Adult2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail18, sbRoom3Adult2, "$");
        // Room 3 child 2 joins the request only for a room 3 child count of "2".
        StringBuilder sbRoom3Child2 = new StringBuilder();
        sbRoom3Child2.append(bookHotelActivity.room3Child2Title);
        sbRoom3Child2.append(",");
        sbRoom3Child2.append(bookHotelActivity.room3Child2FirstName);
        sbRoom3Child2.append(",");
        sbRoom3Child2.append(bookHotelActivity.room3Child2MiddleName);
        sbRoom3Child2.append(",");
        sbRoom3Child2.append(bookHotelActivity.room3Child2LastName);
        sbRoom3Child2.append(",");
        sbRoom3Child2.append(bookHotelActivity.room3Child2Age);
        sbRoom3Child2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail24, sbRoom3Child2, ",");
        String room3Child2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail24, sbRoom3Child2, "$");
        // Room 3 adult 3; the type 9 handler sets its lead string.
        StringBuilder sbRoom3Adult3 = new StringBuilder();
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3Title);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3FirstName);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3MiddleName);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3LastName);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3Mobile);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Adult3Email);
        sbRoom3Adult3.append(",");
        sbRoom3Adult3.append(bookHotelActivity.room3Flag3);
        sbRoom3Adult3.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail19, sbRoom3Adult3, ",");
        String room3Adult3Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail19, sbRoom3Adult3, "$");
        // Room 3 adult 4; the type 10 handler sets its lead string.
        StringBuilder sbRoom3Adult4 = new StringBuilder();
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4Title);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4FirstName);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4MiddleName);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4LastName);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4Mobile);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Adult4Email);
        sbRoom3Adult4.append(",");
        sbRoom3Adult4.append(bookHotelActivity.room3Flag4);
        sbRoom3Adult4.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail20, sbRoom3Adult4, ",");
        String room3Adult4Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail20, sbRoom3Adult4, "$");
        // Room 3 adult 5; the type 11 handler sets its lead string.
        StringBuilder sbRoom3Adult5 = new StringBuilder();
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5Title);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5FirstName);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5MiddleName);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5LastName);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5Mobile);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Adult5Email);
        sbRoom3Adult5.append(",");
        sbRoom3Adult5.append(bookHotelActivity.room3Flag5);
        sbRoom3Adult5.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail21, sbRoom3Adult5, ",");
        String room3Adult5Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail21, sbRoom3Adult5, "$");
        // Room 3 adult 6; the type 12 handler sets its lead string. It joins the request only when
        // room3AdultCount is "6".
        StringBuilder sbRoom3Adult6 = new StringBuilder();
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6Title);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6FirstName);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6MiddleName);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6LastName);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6Mobile);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Adult6Email);
        sbRoom3Adult6.append(",");
        sbRoom3Adult6.append(bookHotelActivity.room3Flag6);
        sbRoom3Adult6.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail22, sbRoom3Adult6, ",");
        String room3Adult6Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail22, sbRoom3Adult6, "$");
        // Room 4, the last room, starts here. Handlers of types 13 to 18 write the lead strings of
        // its six adults.
        StringBuilder sbRoom4Adult1 = new StringBuilder();
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1Title);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1FirstName);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1MiddleName);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1LastName);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1Mobile);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Adult1Email);
        sbRoom4Adult1.append(",");
        sbRoom4Adult1.append(bookHotelActivity.room4Flag1);
        sbRoom4Adult1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail25, sbRoom4Adult1, ",");
        String room4Adult1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail25, sbRoom4Adult1, "$");
        // Room 4 child 1 joins the request for a room 4 child count of "1" or "2".
        StringBuilder sbRoom4Child1 = new StringBuilder();
        sbRoom4Child1.append(bookHotelActivity.room4Child1Title);
        sbRoom4Child1.append(",");
        sbRoom4Child1.append(bookHotelActivity.room4Child1FirstName);
        sbRoom4Child1.append(",");
        sbRoom4Child1.append(bookHotelActivity.room4Child1MiddleName);
        sbRoom4Child1.append(",");
        sbRoom4Child1.append(bookHotelActivity.room4Child1LastName);
        sbRoom4Child1.append(",");
        sbRoom4Child1.append(bookHotelActivity.room4Child1Age);
        sbRoom4Child1.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail31, sbRoom4Child1, ",");
        String room4Child1Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail31, sbRoom4Child1, "$");
        // Room 4 adult 2; the type 14 handler sets its lead string.
        StringBuilder sbRoom4Adult2 = new StringBuilder();
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2Title);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2FirstName);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2MiddleName);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2LastName);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2Mobile);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Adult2Email);
        sbRoom4Adult2.append(",");
        sbRoom4Adult2.append(bookHotelActivity.room4Flag2);
        sbRoom4Adult2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail26, sbRoom4Adult2, ",");
        String room4Adult2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail26, sbRoom4Adult2, "$");
        // Room 4 child 2 joins the request only for a room 4 child count of "2".
        StringBuilder sbRoom4Child2 = new StringBuilder();
        sbRoom4Child2.append(bookHotelActivity.room4Child2Title);
        sbRoom4Child2.append(",");
        sbRoom4Child2.append(bookHotelActivity.room4Child2FirstName);
        sbRoom4Child2.append(",");
        sbRoom4Child2.append(bookHotelActivity.room4Child2MiddleName);
        sbRoom4Child2.append(",");
        sbRoom4Child2.append(bookHotelActivity.room4Child2LastName);
        sbRoom4Child2.append(",");
        sbRoom4Child2.append(bookHotelActivity.room4Child2Age);
        sbRoom4Child2.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail32, sbRoom4Child2, ",");
        String room4Child2Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail32, sbRoom4Child2, "$");
        // Room 4 adult 3; the type 15 handler sets its lead string.
        StringBuilder sbRoom4Adult3 = new StringBuilder();
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3Title);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3FirstName);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3MiddleName);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3LastName);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3Mobile);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Adult3Email);
        sbRoom4Adult3.append(",");
        sbRoom4Adult3.append(bookHotelActivity.room4Flag3);
        sbRoom4Adult3.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail27, sbRoom4Adult3, ",");
        String room4Adult3Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail27, sbRoom4Adult3, "$");
        // Room 4 adult 4; the type 16 handler sets its lead string.
        StringBuilder sbRoom4Adult4 = new StringBuilder();
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4Title);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4FirstName);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4MiddleName);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4LastName);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4Mobile);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Adult4Email);
        sbRoom4Adult4.append(",");
        sbRoom4Adult4.append(bookHotelActivity.room4Flag4);
        sbRoom4Adult4.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail28, sbRoom4Adult4, ",");
        String room4Adult4Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail28, sbRoom4Adult4, "$");
        // Room 4 adult 5; the type 17 handler sets its lead string.
        StringBuilder sbRoom4Adult5 = new StringBuilder();
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5Title);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5FirstName);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5MiddleName);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5LastName);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5Mobile);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Adult5Email);
        sbRoom4Adult5.append(",");
        sbRoom4Adult5.append(bookHotelActivity.room4Flag5);
        sbRoom4Adult5.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail29, sbRoom4Adult5, ",");
        String room4Adult5Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail29, sbRoom4Adult5, "$");
        // Room 4 adult 6, the last of the 32 guest strings; the type 18 handler sets its lead
        // string. All guest strings now exist, and none has been checked yet.
        StringBuilder sbRoom4Adult6 = new StringBuilder();
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6Title);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6FirstName);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6MiddleName);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6LastName);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6Mobile);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Adult6Email);
        sbRoom4Adult6.append(",");
        sbRoom4Adult6.append(bookHotelActivity.room4Flag6);
        sbRoom4Adult6.append(",");
        TextHelper.appendField(bookHotelActivity.roomDetail30, sbRoom4Adult6, ",");
        String room4Adult6Guest = HtmlUtils.appendTrimmedText(bookHotelActivity.guestDetail30, sbRoom4Adult6, "$");

        // Guest n of a room is validated when its flag holds n
        String room1Adult1Flag = bookHotelActivity.room1AdultCount.equals("1") ? "1" : "";
        // Adult 1 was already turned on above when the count is "1". Adults 2 to 6 start empty,
        // and each branch below turns on adults 1 up to the count, storing each adult's own number
        // as its flag. Example: room1AdultCount "3" sets flags "1", "2" and "3" and leaves 4 to 6
        // empty, so only the first three adults are checked.
        String room1Adult2Flag = "";
        String room1Adult3Flag = "";
        String room1Adult4Flag = "";
        String room1Adult5Flag = "";
        String room1Adult6Flag = "";
        // The branches are separate ifs, not else-ifs. The count can equal only one of "2" to "6",
        // so at most one branch runs, and each branch sets every lower flag again instead of
        // relying on an earlier branch. A count outside "1" to "6", such as "0" or "", leaves all
        // six flags empty and skips every room 1 adult check.
        if (bookHotelActivity.room1AdultCount.equals("2")) {
            room1Adult1Flag = "1";
            room1Adult2Flag = "2";
        }
        if (bookHotelActivity.room1AdultCount.equals("3")) {
            room1Adult1Flag = "1";
            room1Adult2Flag = "2";
            room1Adult3Flag = "3";
        }
        if (bookHotelActivity.room1AdultCount.equals("4")) {
            room1Adult1Flag = "1";
            room1Adult2Flag = "2";
            room1Adult3Flag = "3";
            room1Adult4Flag = "4";
        }
        if (bookHotelActivity.room1AdultCount.equals("5")) {
            room1Adult1Flag = "1";
            room1Adult2Flag = "2";
            room1Adult3Flag = "3";
            room1Adult4Flag = "4";
            room1Adult5Flag = "5";
        }
        // "6" is the largest count handled. A count such as "7" matches no branch, so no room 1
        // adult is checked and the join step adds no room 1 adult.
        if (bookHotelActivity.room1AdultCount.equals("6")) {
            room1Adult1Flag = "1";
            room1Adult2Flag = "2";
            room1Adult3Flag = "3";
            room1Adult4Flag = "4";
            room1Adult5Flag = "5";
            room1Adult6Flag = "6";
        }
        // Children use the same scheme with at most two slots. "1" turns on child 1, "2" turns on
        // both, and any other value, "0" included, turns on neither.
        String room1Child1Flag = bookHotelActivity.room1ChildCount.equals("1") ? "1" : "";
        String room1Child2Flag = "";
        if (bookHotelActivity.room1ChildCount.equals("2")) {
            room1Child1Flag = "1";
            room1Child2Flag = "2";
        }
        // Room 2 repeats the room 1 scheme on room2AdultCount. The comparison is an exact equals,
        // so a count held as " 2" or "02" turns on no adult.
        String room2Adult1Flag = bookHotelActivity.room2AdultCount.equals("1") ? "1" : "";
        String room2Adult2Flag = "";
        String room2Adult3Flag = "";
        String room2Adult4Flag = "";
        String room2Adult5Flag = "";
        String room2Adult6Flag = "";
        if (bookHotelActivity.room2AdultCount.equals("2")) {
            room2Adult1Flag = "1";
            room2Adult2Flag = "2";
        }
        if (bookHotelActivity.room2AdultCount.equals("3")) {
            room2Adult1Flag = "1";
            room2Adult2Flag = "2";
            room2Adult3Flag = "3";
        }
        if (bookHotelActivity.room2AdultCount.equals("4")) {
            room2Adult1Flag = "1";
            room2Adult2Flag = "2";
            room2Adult3Flag = "3";
            room2Adult4Flag = "4";
        }
        if (bookHotelActivity.room2AdultCount.equals("5")) {
            room2Adult1Flag = "1";
            room2Adult2Flag = "2";
            room2Adult3Flag = "3";
            room2Adult4Flag = "4";
            room2Adult5Flag = "5";
        }
        if (bookHotelActivity.room2AdultCount.equals("6")) {
            room2Adult1Flag = "1";
            room2Adult2Flag = "2";
            room2Adult3Flag = "3";
            room2Adult4Flag = "4";
            room2Adult5Flag = "5";
            room2Adult6Flag = "6";
        }
        // Room 2 children: "1" turns on child 1, "2" turns on both.
        String room2Child1Flag = bookHotelActivity.room2ChildCount.equals("1") ? "1" : "";
        String room2Child2Flag = "";
        if (bookHotelActivity.room2ChildCount.equals("2")) {
            room2Child1Flag = "1";
            room2Child2Flag = "2";
        }
        // Room 3 adults follow the same count-to-flags mapping, read from room3AdultCount.
        String room3Adult1Flag = bookHotelActivity.room3AdultCount.equals("1") ? "1" : "";
        String room3Adult2Flag = "";
        String room3Adult3Flag = "";
        String room3Adult4Flag = "";
        String room3Adult5Flag = "";
        String room3Adult6Flag = "";
        if (bookHotelActivity.room3AdultCount.equals("2")) {
            room3Adult1Flag = "1";
            room3Adult2Flag = "2";
        }
        if (bookHotelActivity.room3AdultCount.equals("3")) {
            room3Adult1Flag = "1";
            room3Adult2Flag = "2";
            room3Adult3Flag = "3";
        }
        if (bookHotelActivity.room3AdultCount.equals("4")) {
            room3Adult1Flag = "1";
            room3Adult2Flag = "2";
            room3Adult3Flag = "3";
            room3Adult4Flag = "4";
        }
        if (bookHotelActivity.room3AdultCount.equals("5")) {
            room3Adult1Flag = "1";
            room3Adult2Flag = "2";
            room3Adult3Flag = "3";
            room3Adult4Flag = "4";
            room3Adult5Flag = "5";
        }
        if (bookHotelActivity.room3AdultCount.equals("6")) {
            room3Adult1Flag = "1";
            room3Adult2Flag = "2";
            room3Adult3Flag = "3";
            room3Adult4Flag = "4";
            room3Adult5Flag = "5";
            room3Adult6Flag = "6";
        }
        // Room 3 children: "1" turns on child 1, "2" turns on both.
        String room3Child1Flag = bookHotelActivity.room3ChildCount.equals("1") ? "1" : "";
        String room3Child2Flag = "";
        if (bookHotelActivity.room3ChildCount.equals("2")) {
            room3Child1Flag = "1";
            room3Child2Flag = "2";
        }
        // Room 4 adults follow the same mapping, read from room4AdultCount.
        String room4Adult1Flag = bookHotelActivity.room4AdultCount.equals("1") ? "1" : "";
        String room4Adult2Flag = "";
        String room4Adult3Flag = "";
        String room4Adult4Flag = "";
        String room4Adult5Flag = "";
        String room4Adult6Flag = "";
        if (bookHotelActivity.room4AdultCount.equals("2")) {
            room4Adult1Flag = "1";
            room4Adult2Flag = "2";
        }
        if (bookHotelActivity.room4AdultCount.equals("3")) {
            room4Adult1Flag = "1";
            room4Adult2Flag = "2";
            room4Adult3Flag = "3";
        }
        if (bookHotelActivity.room4AdultCount.equals("4")) {
            room4Adult1Flag = "1";
            room4Adult2Flag = "2";
            room4Adult3Flag = "3";
            room4Adult4Flag = "4";
        }
        if (bookHotelActivity.room4AdultCount.equals("5")) {
            room4Adult1Flag = "1";
            room4Adult2Flag = "2";
            room4Adult3Flag = "3";
            room4Adult4Flag = "4";
            room4Adult5Flag = "5";
        }
        if (bookHotelActivity.room4AdultCount.equals("6")) {
            room4Adult1Flag = "1";
            room4Adult2Flag = "2";
            room4Adult3Flag = "3";
            room4Adult4Flag = "4";
            room4Adult5Flag = "5";
            room4Adult6Flag = "6";
        }
        // Last flag group. From here on, every slot turned on in any room has a non-empty flag
        // equal to its own number, and the checks below test for exactly that value.
        String room4Child1Flag = bookHotelActivity.room4ChildCount.equals("1") ? "1" : "";
        String room4Child2Flag = "";
        if (bookHotelActivity.room4ChildCount.equals("2")) {
            room4Child1Flag = "1";
            room4Child2Flag = "2";
        }
        // Runs before any guest check. A corporate PAN is needed only when corporateFlag is "1"
        // and cbCorporatePan is checked; the error then stops the submit before any guest is
        // looked at. When corporateFlag is anything else, the checkbox state does not matter.
        if (bookHotelActivity.isCorpBook.equals("1") && bookHotelActivity.corpCheckBox.isChecked() && HtmlUtils.isTextEmpty(bookHotelActivity.corpNameEdit)) {
            // Every failure below uses this same call, with R.drawable.close and a message naming
            // the slot and room. The return after it keeps the remaining checks, the request build
            // and the dialog from running.
            RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Corporate PAN Card");
            return;
        }
        // One adult is checked in a fixed order: first name, last name, PAN, passport, empty
        // mobile, the ScreenHelpers.trimmedLength test on the mobile, then email. Only the first failing check is
        // reported, so a user with several gaps sees them one submit at a time.
        if (room1Adult1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 First Name in room 1");
                return;
            }
            // The last name is checked only after the first name passes. For the same adult, a
            // blank first name always hides a blank last name.
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Last Name in room 1");
                return;
            }
            // The PAN is required only when the activity's shouldShowPan returns true, and the
            // passport only when isPassportRequired returns true. Both are asked again for every
            // guest, so these two methods switch the PAN and passport rules for all rooms
            // together.
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail1)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail1)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pass No. in room 1");
                return;
            }
            // A blank mobile is reported before the ScreenHelpers.trimmedLength test, so a blank field gets the plain
            // 'MobileNo' message rather than the 'valid MobileNo' one.
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult1Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 MobileNo in room 1");
                return;
            }
            // ScreenHelpers.trimmedLength of the mobile EditText must be 10 or more; any result below 10 stops the
            // submit with the 'valid MobileNo' message for room 1 adult 1.
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult1Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 valid MobileNo in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult1Email)) {
                if (!TextHelper.isValidText(bookHotelActivity.etRoom1Adult1Email, dialogHelper)) {
                    RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 emailid proper format in room 1");
                }
                return;
            }
        }
        // Adult 2 is checked only when room1Adult2Flag holds "2", which happens for a room 1 count
        // of "2" to "6". The order and the PAN and passport switches are the same as for adult 1.
        if (room1Adult2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail2)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail2)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pass No. in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult2Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 MobileNo in room 1");
                return;
            }
            // The same ScreenHelpers.trimmedLength threshold of 10 applies to every adult's mobile in every room.
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult2Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 valid MobileNo in room 1");
                return;
            }
            // The email error needs both parts to hold: HtmlUtils.isTextEmpty must report true and
            // TextHelper.isValidText must report false. If isTextEmpty reports false, or
            // isValidText reports true, the guest passes and checking moves on to the next slot.
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult2Email) && !TextHelper.isValidText(bookHotelActivity.etRoom1Adult2Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 emailid proper format in room 1");
                return;
            }
        }
        // Adult 3 is checked for room 1 counts "3" to "6", with the same seven steps in the same
        // order.
        if (room1Adult3Flag.equals("3")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult3FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 3 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult3LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail3)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail3)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pass No. in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult3Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 MobileNo in room 1");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult3Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 valid MobileNo in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult3Email) && !TextHelper.isValidText(bookHotelActivity.etRoom1Adult3Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 emailid proper format in room 1");
                return;
            }
        }
        // Adult 4 is checked for room 1 counts "4" to "6".
        if (room1Adult4Flag.equals("4")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult4FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 4 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult4LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail4)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail4)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pass No. in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult4Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 MobileNo in room 1");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult4Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 valid MobileNo in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult4Email) && !TextHelper.isValidText(bookHotelActivity.etRoom1Adult4Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 emailid proper format in room 1");
                return;
            }
        }
        // Adult 5 is checked for room 1 counts "5" and "6".
        if (room1Adult5Flag.equals("5")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult5FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 5 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult5LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail5)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail5)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pass No. in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult5Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 MobileNo in room 1");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult5Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 valid MobileNo in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult5Email) && !TextHelper.isValidText(bookHotelActivity.etRoom1Adult5Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 emailid proper format in room 1");
                return;
            }
        }
        // Adult 6 is checked only for a room 1 count of "6", the last room 1 adult check before
        // the children.
        if (room1Adult6Flag.equals("6")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult6FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 6 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult6LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail6)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail6)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pass No. in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult6Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 MobileNo in room 1");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom1Adult6Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 valid MobileNo in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Adult6Email) && !TextHelper.isValidText(bookHotelActivity.etRoom1Adult6Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 emailid proper format in room 1");
                return;
            }
        }
        // Children get a shorter list: first name, last name, then PAN and passport under the same
        // activity switches. No mobile, email or age check is made for a child.
        if (room1Child1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Child1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 1 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Child1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail7)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail7)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pass No. in room 1");
                return;
            }
        }
        // Child 2 is checked only when room1ChildCount is "2", after child 1 has passed.
        if (room1Child2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Child2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 2 First Name in room 1");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom1Child2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Last Name in room 1");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail8)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pan No. in room 1");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail8)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pass No. in room 1");
                return;
            }
        }
        // Room 2 checks start only after every room 1 slot that is turned on has passed. The
        // reported error therefore always belongs to the first room, in order, that has a gap.
        if (room2Adult1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail9)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail9)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult1Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 MobileNo in room 2");
                return;
            }
            // The same ScreenHelpers.trimmedLength threshold of 10 is applied to room 2 adult 1's mobile EditText.
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult1Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult1Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult1Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 adult 2 is checked for room 2 counts "2" to "6".
        if (room2Adult2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail10)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail10)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult2Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 MobileNo in room 2");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult2Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult2Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult2Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 adult 3 is checked for counts "3" to "6".
        if (room2Adult3Flag.equals("3")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult3FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 3 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult3LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail11)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail11)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult3Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 MobileNo in room 2");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult3Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult3Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult3Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 adult 4 is checked for counts "4" to "6".
        if (room2Adult4Flag.equals("4")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult4FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 4 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult4LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail12)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail12)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult4Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 MobileNo in room 2");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult4Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult4Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult4Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 adult 5 is checked for counts "5" and "6".
        if (room2Adult5Flag.equals("5")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult5FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 5 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult5LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail13)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail13)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult5Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 MobileNo in room 2");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult5Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult5Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult5Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 adult 6 is checked only for a count of "6".
        if (room2Adult6Flag.equals("6")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult6FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 6 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult6LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail14)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail14)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pass No. in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult6Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 MobileNo in room 2");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom2Adult6Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 valid MobileNo in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Adult6Email) && !TextHelper.isValidText(bookHotelActivity.etRoom2Adult6Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 emailid proper format in room 2");
                return;
            }
        }
        // Room 2 child 1 gets the four child checks when room2ChildCount is "1" or "2".
        if (room2Child1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Child1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 1 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Child1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail15)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail15)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pass No. in room 2");
                return;
            }
        }
        // Room 2 child 2 is checked only for a room 2 child count of "2".
        if (room2Child2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Child2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 2 First Name in room 2");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom2Child2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Last Name in room 2");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail16)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pan No. in room 2");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail16)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pass No. in room 2");
                return;
            }
        }
        // Room 3 checks run only once rooms 1 and 2 have passed, with the same adult and child
        // check lists.
        if (room3Adult1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail17)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail17)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult1Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult1Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult1Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult1Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 adult 2 is checked for room 3 counts "2" to "6".
        if (room3Adult2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail18)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail18)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult2Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult2Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult2Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult2Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 adult 3 is checked for counts "3" to "6".
        if (room3Adult3Flag.equals("3")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult3FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 3 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult3LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail19)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail19)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult3Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult3Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult3Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult3Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 adult 4 is checked for counts "4" to "6".
        if (room3Adult4Flag.equals("4")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult4FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 4 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult4LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail20)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail20)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult4Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult4Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult4Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult4Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 adult 5 is checked for counts "5" and "6".
        if (room3Adult5Flag.equals("5")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult5FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 5 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult5LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail21)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail21)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult5Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult5Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult5Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult5Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 adult 6 is checked only for a count of "6".
        if (room3Adult6Flag.equals("6")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult6FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 6 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult6LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail22)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail22)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pass No. in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult6Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 MobileNo in room 3");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom3Adult6Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 valid MobileNo in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Adult6Email) && !TextHelper.isValidText(bookHotelActivity.etRoom3Adult6Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 emailid proper format in room 3");
                return;
            }
        }
        // Room 3 child 1 is checked for a room 3 child count of "1" or "2".
        if (room3Child1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Child1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 1 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Child1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail23)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail23)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pass No. in room 3");
                return;
            }
        }
        // Room 3 child 2 is checked only for a child count of "2".
        if (room3Child2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Child2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 2 First Name in room 3");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom3Child2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Last Name in room 3");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail24)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pan No. in room 3");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail24)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pass No. in room 3");
                return;
            }
        }
        // Room 4, the last room, is checked only after rooms 1 to 3 have passed.
        if (room4Adult1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail25)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail25)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult1Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult1Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult1Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult1Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 1 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 adult 2 is checked for room 4 counts "2" to "6".
        if (room4Adult2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail26)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail26)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 2 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult2Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult2Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult2Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult2Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 2 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 adult 3 is checked for counts "3" to "6".
        if (room4Adult3Flag.equals("3")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult3FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 3 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult3LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail27)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail27)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult3Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult3Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult3Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult3Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 3 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 adult 4 is checked for counts "4" to "6".
        if (room4Adult4Flag.equals("4")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult4FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 4 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult4LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail28)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail28)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult4Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult4Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult4Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult4Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 4 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 adult 5 is checked for counts "5" and "6".
        if (room4Adult5Flag.equals("5")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult5FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 5 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult5LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail29)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail29)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult5Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult5Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult5Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult5Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 5 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 adult 6 is checked only for a count of "6".
        if (room4Adult6Flag.equals("6")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult6FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Adult 6 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult6LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail30)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail30)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 Pass No. in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult6Mobile)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 MobileNo in room 4");
                return;
            }
            if (ScreenHelpers.trimmedLength(bookHotelActivity.etRoom4Adult6Mobile) < 10) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 valid MobileNo in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Adult6Email) && !TextHelper.isValidText(bookHotelActivity.etRoom4Adult6Email, dialogHelper)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter adult 6 emailid proper format in room 4");
                return;
            }
        }
        // Room 4 child 1 is checked for a room 4 child count of "1" or "2".
        if (room4Child1Flag.equals("1")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Child1FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 1 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Child1LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail31)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail31)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 1 Pass No. in room 4");
                return;
            }
        }
        // Last check. Getting past this block means every slot turned on in all four rooms has
        // passed, and only then are the request and the dialog built.
        if (room4Child2Flag.equals("2")) {
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Child2FirstName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter child 2 First Name in room 4");
                return;
            }
            if (HtmlUtils.isTextEmpty(bookHotelActivity.etRoom4Child2LastName)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Last Name in room 4");
                return;
            }
            if (bookHotelActivity.shouldShowPan() && HtmlUtils.isTextEmpty(bookHotelActivity.roomDetail32)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pan No. in room 4");
                return;
            }
            if (bookHotelActivity.isPassportRequired() && HtmlUtils.isTextEmpty(bookHotelActivity.guestDetail32)) {
                RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, "Please enter Child 2 Pass No. in room 4");
                return;
            }
        }

        // Rooms are separated by "^^" in the booking request
        String request = "";
        // Holds room 1's adults without the room separator, so the child branches below can add
        // children before the "^^". It stays "" when room1AdultCount is outside "1" to "6".
        String room1Adults = "";
        // Each adult-count branch sets room1Adults and also sets request to room1Adults plus "^^".
        // A child branch below may then overwrite request with adults, children and "^^". Example:
        // adult count "2" and child count "1" end with request = room1Adult1Guest +
        // room1Adult2Guest + room1Child1Guest + "^^".
        if (bookHotelActivity.room1AdultCount.equals("1")) {
            room1Adults = room1Adult1Guest;
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        if (bookHotelActivity.room1AdultCount.equals("2")) {
            room1Adults = HtmlUtils.concatTwo(room1Adult1Guest, room1Adult2Guest);
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        if (bookHotelActivity.room1AdultCount.equals("3")) {
            room1Adults = HtmlUtils.concatThree(room1Adult1Guest, room1Adult2Guest, room1Adult3Guest);
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        // The branches mix HtmlUtils helpers, TextHelper.builderOf and plain + joins. Each one
        // lists slots 1 up to the count in rising order, so guests appear in the request in slot
        // order.
        if (bookHotelActivity.room1AdultCount.equals("4")) {
            room1Adults = room1Adult1Guest + room1Adult2Guest + room1Adult3Guest + room1Adult4Guest;
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        if (bookHotelActivity.room1AdultCount.equals("5")) {
            room1Adults = room1Adult1Guest + room1Adult2Guest + room1Adult3Guest + room1Adult4Guest + room1Adult5Guest;
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        // TextHelper.builderOf takes the first five room 1 guests; the sixth is appended to the
        // returned builder before toString.
        if (bookHotelActivity.room1AdultCount.equals("6")) {
            room1Adults = TextHelper.builderOf(room1Adult1Guest, room1Adult2Guest, room1Adult3Guest, room1Adult4Guest, room1Adult5Guest).append(room1Adult6Guest).toString();
            request = HtmlUtils.concatTwo(room1Adults, "^^");
        }
        // Child branches rebuild request from room1Adults instead of appending to request.
        // Appending to request would put the children after the "^^" that closes room 1, which is
        // why room1Adults is kept apart.
        if (bookHotelActivity.room1ChildCount.equals("1")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatTwo(room1Adults, room1Child1Guest), "^^");
        }
        // With two children, room 1 reads: adults, child 1, child 2, then one "^^".
        if (bookHotelActivity.room1ChildCount.equals("2")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatThree(room1Adults, room1Child1Guest, room1Child2Guest), "^^");
        }
        // From room 2 on, the room's running string starts from request, so it already holds every
        // earlier room and its closing "^^". Example: one room 1 adult and two room 2 adults give
        // room2Guests = room1Adult1Guest + "^^" + room2Adult1Guest + room2Adult2Guest, and request
        // becomes that plus "^^".
        String room2Guests = "";
        if (bookHotelActivity.room2AdultCount.equals("1")) {
            // For one adult, the room 2 string is the current request followed by
            // room2Adult1Guest.
            room2Guests = HtmlUtils.concatTwo(request, room2Adult1Guest);
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        if (bookHotelActivity.room2AdultCount.equals("2")) {
            room2Guests = HtmlUtils.concatThree(request, room2Adult1Guest, room2Adult2Guest);
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        if (bookHotelActivity.room2AdultCount.equals("3")) {
            // For three adults, plain + joins the current request with room 2 adults 1, 2 and 3,
            // in that order.
            room2Guests = request + room2Adult1Guest + room2Adult2Guest + room2Adult3Guest;
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        if (bookHotelActivity.room2AdultCount.equals("4")) {
            room2Guests = request + room2Adult1Guest + room2Adult2Guest + room2Adult3Guest + room2Adult4Guest;
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        if (bookHotelActivity.room2AdultCount.equals("5")) {
            // For five adults, the builder holds the request and adults 1 to 4, and adult 5 is
            // appended before toString.
            room2Guests = TextHelper.builderOf(request, room2Adult1Guest, room2Adult2Guest, room2Adult3Guest, room2Adult4Guest).append(room2Adult5Guest).toString();
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        if (bookHotelActivity.room2AdultCount.equals("6")) {
            // HtmlUtils.appendTwo receives the builder holding the request and adults 1 to 4, plus
            // adults 5 and 6; its result becomes the room 2 string.
            room2Guests = HtmlUtils.appendTwoTexts(TextHelper.builderOf(request, room2Adult1Guest, room2Adult2Guest, room2Adult3Guest, room2Adult4Guest), room2Adult5Guest, room2Adult6Guest);
            request = HtmlUtils.concatTwo(room2Guests, "^^");
        }
        // As in room 1, a child branch rebuilds request from room2Guests. That string holds all
        // earlier rooms and room 2's adults but not room 2's "^^", so the children land inside
        // room 2, before its separator.
        if (bookHotelActivity.room2ChildCount.equals("1")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatTwo(room2Guests, room2Child1Guest), "^^");
        }
        if (bookHotelActivity.room2ChildCount.equals("2")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatThree(room2Guests, room2Child1Guest, room2Child2Guest), "^^");
        }
        // Room 3 repeats the room 2 pattern on room3AdultCount and room3ChildCount, carrying on
        // from the request left by rooms 1 and 2.
        String room3Guests = "";
        if (bookHotelActivity.room3AdultCount.equals("1")) {
            room3Guests = HtmlUtils.concatTwo(request, room3Adult1Guest);
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        if (bookHotelActivity.room3AdultCount.equals("2")) {
            room3Guests = HtmlUtils.concatThree(request, room3Adult1Guest, room3Adult2Guest);
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        if (bookHotelActivity.room3AdultCount.equals("3")) {
            room3Guests = request + room3Adult1Guest + room3Adult2Guest + room3Adult3Guest;
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        if (bookHotelActivity.room3AdultCount.equals("4")) {
            room3Guests = request + room3Adult1Guest + room3Adult2Guest + room3Adult3Guest + room3Adult4Guest;
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        if (bookHotelActivity.room3AdultCount.equals("5")) {
            room3Guests = TextHelper.builderOf(request, room3Adult1Guest, room3Adult2Guest, room3Adult3Guest, room3Adult4Guest).append(room3Adult5Guest).toString();
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        if (bookHotelActivity.room3AdultCount.equals("6")) {
            room3Guests = HtmlUtils.appendTwoTexts(TextHelper.builderOf(request, room3Adult1Guest, room3Adult2Guest, room3Adult3Guest, room3Adult4Guest), room3Adult5Guest, room3Adult6Guest);
            request = HtmlUtils.concatTwo(room3Guests, "^^");
        }
        // Room 3 children are added after room 3's adults and before its "^^", the same way as in
        // room 2.
        if (bookHotelActivity.room3ChildCount.equals("1")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatTwo(room3Guests, room3Child1Guest), "^^");
        }
        if (bookHotelActivity.room3ChildCount.equals("2")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatThree(room3Guests, room3Child1Guest, room3Child2Guest), "^^");
        }
        // Room 4 is the last room. Each room whose adult count is "1" to "6" adds exactly one "^^"
        // after its guests, so the finished request ends with "^^".
        String room4Guests = "";
        if (bookHotelActivity.room4AdultCount.equals("1")) {
            room4Guests = HtmlUtils.concatTwo(request, room4Adult1Guest);
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        if (bookHotelActivity.room4AdultCount.equals("2")) {
            room4Guests = HtmlUtils.concatThree(request, room4Adult1Guest, room4Adult2Guest);
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        if (bookHotelActivity.room4AdultCount.equals("3")) {
            room4Guests = request + room4Adult1Guest + room4Adult2Guest + room4Adult3Guest;
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        if (bookHotelActivity.room4AdultCount.equals("4")) {
            room4Guests = request + room4Adult1Guest + room4Adult2Guest + room4Adult3Guest + room4Adult4Guest;
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        if (bookHotelActivity.room4AdultCount.equals("5")) {
            room4Guests = TextHelper.builderOf(request, room4Adult1Guest, room4Adult2Guest, room4Adult3Guest, room4Adult4Guest).append(room4Adult5Guest).toString();
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        if (bookHotelActivity.room4AdultCount.equals("6")) {
            room4Guests = HtmlUtils.appendTwoTexts(TextHelper.builderOf(request, room4Adult1Guest, room4Adult2Guest, room4Adult3Guest, room4Adult4Guest), room4Adult5Guest, room4Adult6Guest);
            request = HtmlUtils.concatTwo(room4Guests, "^^");
        }
        // Room 4 children close the request; after these two branches the request string is final
        // and goes unchanged to the confirm listener.
        if (bookHotelActivity.room4ChildCount.equals("1")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatTwo(room4Guests, room4Child1Guest), "^^");
        }
        if (bookHotelActivity.room4ChildCount.equals("2")) {
            request = HtmlUtils.concatTwo(HtmlUtils.concatThree(room4Guests, room4Child1Guest, room4Child2Guest), "^^");
        }
        // The dialog setup sits in a try because each findViewById result is cast to Button or
        // TextView. A layout whose ids point at other view types throws ClassCastException, which
        // is handled below instead of crashing the click.
        try {
            // A new Dialog is made on every submit that passes all checks. The listener keeps no
            // field for it; the two button listeners receive it as an argument.
            Dialog dialog = new Dialog(bookHotelActivity);
            // requestWindowFeature has to come before setContentView; Android rejects window
            // features requested after content has been added.
            dialog.requestWindowFeature(1);
            // The multi_pax_roomdetail layout must contain the cancel and ok ids and the eight
            // TextView ids looked up below. A missing id gives a null view, and the setText or
            // setOnClickListener call that follows would then throw.
            dialog.setContentView(R.layout.multi_pax_roomdetail);
            Button button = (Button) dialog.findViewById(R.id.cancel);
            Button button2 = (Button) dialog.findViewById(R.id.ok);
            TextView textView = (TextView) dialog.findViewById(R.id.totalpeople);
            TextView textView2 = (TextView) dialog.findViewById(R.id.adultcount);
            TextView textView3 = (TextView) dialog.findViewById(R.id.childcount);
            TextView textView4 = (TextView) dialog.findViewById(R.id.infantcount);
            TextView textView5 = (TextView) dialog.findViewById(R.id.adulttype);
            TextView textView6 = (TextView) dialog.findViewById(R.id.childtype);
            TextView textView7 = (TextView) dialog.findViewById(R.id.infantntype);
            TextView textView8 = (TextView) dialog.findViewById(R.id.totalroomcount);
            // The summary shows the totals exactly as the activity stores them. Nothing here
            // recomputes them from the per-room counts used above.
            textView.setText(bookHotelActivity.totalPeople);
            textView2.setText(bookHotelActivity.totalAdult);
            textView3.setText(bookHotelActivity.totalChild);
            textView4.setText(bookHotelActivity.infantCount);
            textView5.setText(bookHotelActivity.adultType);
            textView6.setText(bookHotelActivity.childType);
            textView7.setText(bookHotelActivity.infantType);
            textView8.setText(bookHotelActivity.totalRoom);
            // Cancel gets a DialogDismissClickListener built with the dialog and 0 only, so it
            // never receives the request.
            button.setOnClickListener(new DismissDialogListener(dialog, 0));
            // OK gets this listener, the dialog and the finished request string. This constructor
            // argument is the only way the request leaves this method.
            button2.setOnClickListener(new ActionClickListener(this, dialog, request, 0));
            // With cancelable set to false, the back key and touches outside the window do not
            // close the dialog; the user leaves through the two buttons' listeners.
            dialog.setCancelable(false);
            dialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            RechargeActivity.showErrorDialog(bookHotelActivity, R.drawable.close, bookHotelActivity.getString(R.string.classCastError));
        }
    }

    /**
     * Dispatch uses the fixed type, not the clicked view's id, so each instance always runs the
     * same branch. The view argument is passed on only to submitBooking.
     */
    @Override
    public void onClick(View view) {
        switch (this.type) {
            // Type 0 handles room 1 adult 6. Types 1 to 18 go room by room from adult 1, while
            // room 1 adults 1 to 5 are handled by types 20 to 23 and the default branch.
            case 0: {
                BookHotelActivity bookHotelActivity = this.activity;
                // The handler acts only if the clicked radio is now checked. A click that leaves
                // it unchecked changes neither the lead strings nor any radio state.
                if (bookHotelActivity.room1Option6.isChecked()) {
                    // All six room 1 lead strings are rewritten, not just the new one. The
                    // previous lead drops to "0", and room 1 ends with exactly one "1".
                    bookHotelActivity.room1Flag1 = "0";
                    bookHotelActivity.room1Flag2 = "0";
                    bookHotelActivity.room1Flag3 = "0";
                    bookHotelActivity.room1Flag4 = "0";
                    bookHotelActivity.room1Flag5 = "0";
                    bookHotelActivity.room1Flag6 = "1";
                    // The six radios are set here, checking only adult 6, so the buttons match the
                    // lead strings; the setSelected calls below show the same choice.
                    bookHotelActivity.room1Option1.setChecked(false);
                    bookHotelActivity.room1Option2.setChecked(false);
                    bookHotelActivity.room1Option3.setChecked(false);
                    bookHotelActivity.room1Option4.setChecked(false);
                    bookHotelActivity.room1Option5.setChecked(false);
                    bookHotelActivity.room1Option6.setChecked(true);
                    bookHotelActivity.room1Option1.setSelected(false);
                    bookHotelActivity.room1Option2.setSelected(false);
                    bookHotelActivity.room1Option3.setSelected(false);
                    bookHotelActivity.room1Option4.setSelected(false);
                    bookHotelActivity.room1Option5.setSelected(false);
                    bookHotelActivity.room1Option6.setSelected(true);
                }
                return;
            }
            // Types 1 to 6 cover room 2 adults 1 to 6 in order. The branches differ only in which
            // slot gets "1" and which radio is checked and selected.
            case 1: {
                BookHotelActivity bookHotelActivity = this.activity;
                // Room 2 adult 1 becomes lead. The lead strings of rooms 1, 3 and 4 are left
                // alone, so each room keeps its own lead.
                if (bookHotelActivity.room2Option1.isChecked()) {
                    bookHotelActivity.room2Flag1 = "1";
                    bookHotelActivity.room2Flag2 = "0";
                    bookHotelActivity.room2Flag3 = "0";
                    bookHotelActivity.room2Flag4 = "0";
                    bookHotelActivity.room2Flag5 = "0";
                    bookHotelActivity.room2Flag6 = "0";
                    // Exactly one room 2 radio stays checked after this block, whatever was
                    // checked before.
                    bookHotelActivity.room2Option1.setChecked(true);
                    bookHotelActivity.room2Option2.setChecked(false);
                    bookHotelActivity.room2Option3.setChecked(false);
                    bookHotelActivity.room2Option4.setChecked(false);
                    bookHotelActivity.room2Option5.setChecked(false);
                    bookHotelActivity.room2Option6.setChecked(false);
                    bookHotelActivity.room2Option1.setSelected(true);
                    bookHotelActivity.room2Option2.setSelected(false);
                    bookHotelActivity.room2Option3.setSelected(false);
                    bookHotelActivity.room2Option4.setSelected(false);
                    bookHotelActivity.room2Option5.setSelected(false);
                    bookHotelActivity.room2Option6.setSelected(false);
                }
                return;
            }
            // Same pattern with adult 2 as lead. Example: if adult 4 was lead, this click leaves
            // room2Adult4Lead "0" and room2Adult2Lead "1", and submit then writes "1" into room 2
            // adult 2's guest string.
            case 2: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room2Option2.isChecked()) {
                    bookHotelActivity.room2Flag1 = "0";
                    bookHotelActivity.room2Flag2 = "1";
                    bookHotelActivity.room2Flag3 = "0";
                    bookHotelActivity.room2Flag4 = "0";
                    bookHotelActivity.room2Flag5 = "0";
                    bookHotelActivity.room2Flag6 = "0";
                    bookHotelActivity.room2Option1.setChecked(false);
                    bookHotelActivity.room2Option2.setChecked(true);
                    bookHotelActivity.room2Option3.setChecked(false);
                    bookHotelActivity.room2Option4.setChecked(false);
                    bookHotelActivity.room2Option5.setChecked(false);
                    bookHotelActivity.room2Option6.setChecked(false);
                    bookHotelActivity.room2Option1.setSelected(false);
                    bookHotelActivity.room2Option2.setSelected(true);
                    bookHotelActivity.room2Option3.setSelected(false);
                    bookHotelActivity.room2Option4.setSelected(false);
                    bookHotelActivity.room2Option5.setSelected(false);
                    bookHotelActivity.room2Option6.setSelected(false);
                }
                return;
            }
            // Type 3 makes room 2 adult 3 the lead, following the same steps.
            case 3: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room2Option3.isChecked()) {
                    bookHotelActivity.room2Flag1 = "0";
                    bookHotelActivity.room2Flag2 = "0";
                    bookHotelActivity.room2Flag3 = "1";
                    bookHotelActivity.room2Flag4 = "0";
                    bookHotelActivity.room2Flag5 = "0";
                    bookHotelActivity.room2Flag6 = "0";
                    bookHotelActivity.room2Option1.setChecked(false);
                    bookHotelActivity.room2Option2.setChecked(false);
                    bookHotelActivity.room2Option3.setChecked(true);
                    bookHotelActivity.room2Option4.setChecked(false);
                    bookHotelActivity.room2Option5.setChecked(false);
                    bookHotelActivity.room2Option6.setChecked(false);
                    bookHotelActivity.room2Option1.setSelected(false);
                    bookHotelActivity.room2Option2.setSelected(false);
                    bookHotelActivity.room2Option3.setSelected(true);
                    bookHotelActivity.room2Option4.setSelected(false);
                    bookHotelActivity.room2Option5.setSelected(false);
                    bookHotelActivity.room2Option6.setSelected(false);
                }
                return;
            }
            // Type 4 makes room 2 adult 4 the lead.
            case 4: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room2Option4.isChecked()) {
                    bookHotelActivity.room2Flag1 = "0";
                    bookHotelActivity.room2Flag2 = "0";
                    bookHotelActivity.room2Flag3 = "0";
                    bookHotelActivity.room2Flag4 = "1";
                    bookHotelActivity.room2Flag5 = "0";
                    bookHotelActivity.room2Flag6 = "0";
                    bookHotelActivity.room2Option1.setChecked(false);
                    bookHotelActivity.room2Option2.setChecked(false);
                    bookHotelActivity.room2Option3.setChecked(false);
                    bookHotelActivity.room2Option4.setChecked(true);
                    bookHotelActivity.room2Option5.setChecked(false);
                    bookHotelActivity.room2Option6.setChecked(false);
                    bookHotelActivity.room2Option1.setSelected(false);
                    bookHotelActivity.room2Option2.setSelected(false);
                    bookHotelActivity.room2Option3.setSelected(false);
                    bookHotelActivity.room2Option4.setSelected(true);
                    bookHotelActivity.room2Option5.setSelected(false);
                    bookHotelActivity.room2Option6.setSelected(false);
                }
                return;
            }
            // Type 5 makes room 2 adult 5 the lead.
            case 5: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room2Option5.isChecked()) {
                    bookHotelActivity.room2Flag1 = "0";
                    bookHotelActivity.room2Flag2 = "0";
                    bookHotelActivity.room2Flag3 = "0";
                    bookHotelActivity.room2Flag4 = "0";
                    bookHotelActivity.room2Flag5 = "1";
                    bookHotelActivity.room2Flag6 = "0";
                    bookHotelActivity.room2Option1.setChecked(false);
                    bookHotelActivity.room2Option2.setChecked(false);
                    bookHotelActivity.room2Option3.setChecked(false);
                    bookHotelActivity.room2Option4.setChecked(false);
                    bookHotelActivity.room2Option5.setChecked(true);
                    bookHotelActivity.room2Option6.setChecked(false);
                    bookHotelActivity.room2Option1.setSelected(false);
                    bookHotelActivity.room2Option2.setSelected(false);
                    bookHotelActivity.room2Option3.setSelected(false);
                    bookHotelActivity.room2Option4.setSelected(false);
                    bookHotelActivity.room2Option5.setSelected(true);
                    bookHotelActivity.room2Option6.setSelected(false);
                }
                return;
            }
            // Type 6 makes room 2 adult 6 the lead, the last of the room 2 handlers.
            case 6: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room2Option6.isChecked()) {
                    bookHotelActivity.room2Flag1 = "0";
                    bookHotelActivity.room2Flag2 = "0";
                    bookHotelActivity.room2Flag3 = "0";
                    bookHotelActivity.room2Flag4 = "0";
                    bookHotelActivity.room2Flag5 = "0";
                    bookHotelActivity.room2Flag6 = "1";
                    bookHotelActivity.room2Option1.setChecked(false);
                    bookHotelActivity.room2Option2.setChecked(false);
                    bookHotelActivity.room2Option3.setChecked(false);
                    bookHotelActivity.room2Option4.setChecked(false);
                    bookHotelActivity.room2Option5.setChecked(false);
                    bookHotelActivity.room2Option6.setChecked(true);
                    bookHotelActivity.room2Option1.setSelected(false);
                    bookHotelActivity.room2Option2.setSelected(false);
                    bookHotelActivity.room2Option3.setSelected(false);
                    bookHotelActivity.room2Option4.setSelected(false);
                    bookHotelActivity.room2Option5.setSelected(false);
                    bookHotelActivity.room2Option6.setSelected(true);
                }
                return;
            }
            // Types 7 to 12 cover room 3 adults 1 to 6. Each rewrites all six room 3 lead strings
            // and all six room 3 radios.
            case 7: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option1.isChecked()) {
                    bookHotelActivity.room3Flag1 = "1";
                    bookHotelActivity.room3Flag2 = "0";
                    bookHotelActivity.room3Flag3 = "0";
                    bookHotelActivity.room3Flag4 = "0";
                    bookHotelActivity.room3Flag5 = "0";
                    bookHotelActivity.room3Flag6 = "0";
                    bookHotelActivity.room3Option1.setChecked(true);
                    bookHotelActivity.room3Option2.setChecked(false);
                    bookHotelActivity.room3Option3.setChecked(false);
                    bookHotelActivity.room3Option4.setChecked(false);
                    bookHotelActivity.room3Option5.setChecked(false);
                    bookHotelActivity.room3Option6.setChecked(false);
                    bookHotelActivity.room3Option1.setSelected(true);
                    bookHotelActivity.room3Option2.setSelected(false);
                    bookHotelActivity.room3Option3.setSelected(false);
                    bookHotelActivity.room3Option4.setSelected(false);
                    bookHotelActivity.room3Option5.setSelected(false);
                    bookHotelActivity.room3Option6.setSelected(false);
                }
                return;
            }
            // Type 8 makes room 3 adult 2 the lead.
            case 8: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option2.isChecked()) {
                    bookHotelActivity.room3Flag1 = "0";
                    bookHotelActivity.room3Flag2 = "1";
                    bookHotelActivity.room3Flag3 = "0";
                    bookHotelActivity.room3Flag4 = "0";
                    bookHotelActivity.room3Flag5 = "0";
                    bookHotelActivity.room3Flag6 = "0";
                    bookHotelActivity.room3Option1.setChecked(false);
                    bookHotelActivity.room3Option2.setChecked(true);
                    bookHotelActivity.room3Option3.setChecked(false);
                    bookHotelActivity.room3Option4.setChecked(false);
                    bookHotelActivity.room3Option5.setChecked(false);
                    bookHotelActivity.room3Option6.setChecked(false);
                    bookHotelActivity.room3Option1.setSelected(false);
                    bookHotelActivity.room3Option2.setSelected(true);
                    bookHotelActivity.room3Option3.setSelected(false);
                    bookHotelActivity.room3Option4.setSelected(false);
                    bookHotelActivity.room3Option5.setSelected(false);
                    bookHotelActivity.room3Option6.setSelected(false);
                }
                return;
            }
            // Type 9 makes room 3 adult 3 the lead.
            case 9: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option3.isChecked()) {
                    bookHotelActivity.room3Flag1 = "0";
                    bookHotelActivity.room3Flag2 = "0";
                    bookHotelActivity.room3Flag3 = "1";
                    bookHotelActivity.room3Flag4 = "0";
                    bookHotelActivity.room3Flag5 = "0";
                    bookHotelActivity.room3Flag6 = "0";
                    bookHotelActivity.room3Option1.setChecked(false);
                    bookHotelActivity.room3Option2.setChecked(false);
                    bookHotelActivity.room3Option3.setChecked(true);
                    bookHotelActivity.room3Option4.setChecked(false);
                    bookHotelActivity.room3Option5.setChecked(false);
                    bookHotelActivity.room3Option6.setChecked(false);
                    bookHotelActivity.room3Option1.setSelected(false);
                    bookHotelActivity.room3Option2.setSelected(false);
                    bookHotelActivity.room3Option3.setSelected(true);
                    bookHotelActivity.room3Option4.setSelected(false);
                    bookHotelActivity.room3Option5.setSelected(false);
                    bookHotelActivity.room3Option6.setSelected(false);
                }
                return;
            }
            // Type 10 makes room 3 adult 4 the lead.
            case 10: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option4.isChecked()) {
                    bookHotelActivity.room3Flag1 = "0";
                    bookHotelActivity.room3Flag2 = "0";
                    bookHotelActivity.room3Flag3 = "0";
                    bookHotelActivity.room3Flag4 = "1";
                    bookHotelActivity.room3Flag5 = "0";
                    bookHotelActivity.room3Flag6 = "0";
                    bookHotelActivity.room3Option1.setChecked(false);
                    bookHotelActivity.room3Option2.setChecked(false);
                    bookHotelActivity.room3Option3.setChecked(false);
                    bookHotelActivity.room3Option4.setChecked(true);
                    bookHotelActivity.room3Option5.setChecked(false);
                    bookHotelActivity.room3Option6.setChecked(false);
                    bookHotelActivity.room3Option1.setSelected(false);
                    bookHotelActivity.room3Option2.setSelected(false);
                    bookHotelActivity.room3Option3.setSelected(false);
                    bookHotelActivity.room3Option4.setSelected(true);
                    bookHotelActivity.room3Option5.setSelected(false);
                    bookHotelActivity.room3Option6.setSelected(false);
                }
                return;
            }
            // Type 11 makes room 3 adult 5 the lead.
            case 11: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option5.isChecked()) {
                    bookHotelActivity.room3Flag1 = "0";
                    bookHotelActivity.room3Flag2 = "0";
                    bookHotelActivity.room3Flag3 = "0";
                    bookHotelActivity.room3Flag4 = "0";
                    bookHotelActivity.room3Flag5 = "1";
                    bookHotelActivity.room3Flag6 = "0";
                    bookHotelActivity.room3Option1.setChecked(false);
                    bookHotelActivity.room3Option2.setChecked(false);
                    bookHotelActivity.room3Option3.setChecked(false);
                    bookHotelActivity.room3Option4.setChecked(false);
                    bookHotelActivity.room3Option5.setChecked(true);
                    bookHotelActivity.room3Option6.setChecked(false);
                    bookHotelActivity.room3Option1.setSelected(false);
                    bookHotelActivity.room3Option2.setSelected(false);
                    bookHotelActivity.room3Option3.setSelected(false);
                    bookHotelActivity.room3Option4.setSelected(false);
                    bookHotelActivity.room3Option5.setSelected(true);
                    bookHotelActivity.room3Option6.setSelected(false);
                }
                return;
            }
            // Type 12 makes room 3 adult 6 the lead.
            case 12: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room3Option6.isChecked()) {
                    bookHotelActivity.room3Flag1 = "0";
                    bookHotelActivity.room3Flag2 = "0";
                    bookHotelActivity.room3Flag3 = "0";
                    bookHotelActivity.room3Flag4 = "0";
                    bookHotelActivity.room3Flag5 = "0";
                    bookHotelActivity.room3Flag6 = "1";
                    bookHotelActivity.room3Option1.setChecked(false);
                    bookHotelActivity.room3Option2.setChecked(false);
                    bookHotelActivity.room3Option3.setChecked(false);
                    bookHotelActivity.room3Option4.setChecked(false);
                    bookHotelActivity.room3Option5.setChecked(false);
                    bookHotelActivity.room3Option6.setChecked(true);
                    bookHotelActivity.room3Option1.setSelected(false);
                    bookHotelActivity.room3Option2.setSelected(false);
                    bookHotelActivity.room3Option3.setSelected(false);
                    bookHotelActivity.room3Option4.setSelected(false);
                    bookHotelActivity.room3Option5.setSelected(false);
                    bookHotelActivity.room3Option6.setSelected(true);
                }
                return;
            }
            // Types 13 to 18 cover room 4 adults 1 to 6 in the same way, touching only room 4
            // fields and radios.
            case 13: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option1.isChecked()) {
                    bookHotelActivity.room4Flag1 = "1";
                    bookHotelActivity.room4Flag2 = "0";
                    bookHotelActivity.room4Flag3 = "0";
                    bookHotelActivity.room4Flag4 = "0";
                    bookHotelActivity.room4Flag5 = "0";
                    bookHotelActivity.room4Flag6 = "0";
                    bookHotelActivity.room4Option1.setChecked(true);
                    bookHotelActivity.room4Option2.setChecked(false);
                    bookHotelActivity.room4Option3.setChecked(false);
                    bookHotelActivity.room4Option4.setChecked(false);
                    bookHotelActivity.room4Option5.setChecked(false);
                    bookHotelActivity.room4Option6.setChecked(false);
                    bookHotelActivity.room4Option1.setSelected(true);
                    bookHotelActivity.room4Option2.setSelected(false);
                    bookHotelActivity.room4Option3.setSelected(false);
                    bookHotelActivity.room4Option4.setSelected(false);
                    bookHotelActivity.room4Option5.setSelected(false);
                    bookHotelActivity.room4Option6.setSelected(false);
                }
                return;
            }
            // Type 14 makes room 4 adult 2 the lead.
            case 14: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option2.isChecked()) {
                    bookHotelActivity.room4Flag1 = "0";
                    bookHotelActivity.room4Flag2 = "1";
                    bookHotelActivity.room4Flag3 = "0";
                    bookHotelActivity.room4Flag4 = "0";
                    bookHotelActivity.room4Flag5 = "0";
                    bookHotelActivity.room4Flag6 = "0";
                    bookHotelActivity.room4Option1.setChecked(false);
                    bookHotelActivity.room4Option2.setChecked(true);
                    bookHotelActivity.room4Option3.setChecked(false);
                    bookHotelActivity.room4Option4.setChecked(false);
                    bookHotelActivity.room4Option5.setChecked(false);
                    bookHotelActivity.room4Option6.setChecked(false);
                    bookHotelActivity.room4Option1.setSelected(false);
                    bookHotelActivity.room4Option2.setSelected(true);
                    bookHotelActivity.room4Option3.setSelected(false);
                    bookHotelActivity.room4Option4.setSelected(false);
                    bookHotelActivity.room4Option5.setSelected(false);
                    bookHotelActivity.room4Option6.setSelected(false);
                }
                return;
            }
            // Type 15 makes room 4 adult 3 the lead.
            case 15: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option3.isChecked()) {
                    bookHotelActivity.room4Flag1 = "0";
                    bookHotelActivity.room4Flag2 = "0";
                    bookHotelActivity.room4Flag3 = "1";
                    bookHotelActivity.room4Flag4 = "0";
                    bookHotelActivity.room4Flag5 = "0";
                    bookHotelActivity.room4Flag6 = "0";
                    bookHotelActivity.room4Option1.setChecked(false);
                    bookHotelActivity.room4Option2.setChecked(false);
                    bookHotelActivity.room4Option3.setChecked(true);
                    bookHotelActivity.room4Option4.setChecked(false);
                    bookHotelActivity.room4Option5.setChecked(false);
                    bookHotelActivity.room4Option6.setChecked(false);
                    bookHotelActivity.room4Option1.setSelected(false);
                    bookHotelActivity.room4Option2.setSelected(false);
                    bookHotelActivity.room4Option3.setSelected(true);
                    bookHotelActivity.room4Option4.setSelected(false);
                    bookHotelActivity.room4Option5.setSelected(false);
                    bookHotelActivity.room4Option6.setSelected(false);
                }
                return;
            }
            // Type 16 makes room 4 adult 4 the lead.
            case 16: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option4.isChecked()) {
                    bookHotelActivity.room4Flag1 = "0";
                    bookHotelActivity.room4Flag2 = "0";
                    bookHotelActivity.room4Flag3 = "0";
                    bookHotelActivity.room4Flag4 = "1";
                    bookHotelActivity.room4Flag5 = "0";
                    bookHotelActivity.room4Flag6 = "0";
                    bookHotelActivity.room4Option1.setChecked(false);
                    bookHotelActivity.room4Option2.setChecked(false);
                    bookHotelActivity.room4Option3.setChecked(false);
                    bookHotelActivity.room4Option4.setChecked(true);
                    bookHotelActivity.room4Option5.setChecked(false);
                    bookHotelActivity.room4Option6.setChecked(false);
                    bookHotelActivity.room4Option1.setSelected(false);
                    bookHotelActivity.room4Option2.setSelected(false);
                    bookHotelActivity.room4Option3.setSelected(false);
                    bookHotelActivity.room4Option4.setSelected(true);
                    bookHotelActivity.room4Option5.setSelected(false);
                    bookHotelActivity.room4Option6.setSelected(false);
                }
                return;
            }
            // Type 17 makes room 4 adult 5 the lead.
            case 17: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option5.isChecked()) {
                    bookHotelActivity.room4Flag1 = "0";
                    bookHotelActivity.room4Flag2 = "0";
                    bookHotelActivity.room4Flag3 = "0";
                    bookHotelActivity.room4Flag4 = "0";
                    bookHotelActivity.room4Flag5 = "1";
                    bookHotelActivity.room4Flag6 = "0";
                    bookHotelActivity.room4Option1.setChecked(false);
                    bookHotelActivity.room4Option2.setChecked(false);
                    bookHotelActivity.room4Option3.setChecked(false);
                    bookHotelActivity.room4Option4.setChecked(false);
                    bookHotelActivity.room4Option5.setChecked(true);
                    bookHotelActivity.room4Option6.setChecked(false);
                    bookHotelActivity.room4Option1.setSelected(false);
                    bookHotelActivity.room4Option2.setSelected(false);
                    bookHotelActivity.room4Option3.setSelected(false);
                    bookHotelActivity.room4Option4.setSelected(false);
                    bookHotelActivity.room4Option5.setSelected(true);
                    bookHotelActivity.room4Option6.setSelected(false);
                }
                return;
            }
            // Type 18 makes room 4 adult 6 the lead.
            case 18: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room4Option6.isChecked()) {
                    bookHotelActivity.room4Flag1 = "0";
                    bookHotelActivity.room4Flag2 = "0";
                    bookHotelActivity.room4Flag3 = "0";
                    bookHotelActivity.room4Flag4 = "0";
                    bookHotelActivity.room4Flag5 = "0";
                    bookHotelActivity.room4Flag6 = "1";
                    bookHotelActivity.room4Option1.setChecked(false);
                    bookHotelActivity.room4Option2.setChecked(false);
                    bookHotelActivity.room4Option3.setChecked(false);
                    bookHotelActivity.room4Option4.setChecked(false);
                    bookHotelActivity.room4Option5.setChecked(false);
                    bookHotelActivity.room4Option6.setChecked(true);
                    bookHotelActivity.room4Option1.setSelected(false);
                    bookHotelActivity.room4Option2.setSelected(false);
                    bookHotelActivity.room4Option3.setSelected(false);
                    bookHotelActivity.room4Option4.setSelected(false);
                    bookHotelActivity.room4Option5.setSelected(false);
                    bookHotelActivity.room4Option6.setSelected(true);
                }
                return;
            }
            // Type 19 is the only action that builds and checks the request. Everything it reads
            // comes from the activity, including the lead strings set by the other types.
            case 19:
                submitBooking(view);
                return;
            // Types 20 to 23 cover room 1 adults 1 to 4. Together with type 0 and the default
            // branch, they complete the six room 1 handlers.
            case 20: {
                BookHotelActivity bookHotelActivity = this.activity;
                // Room 1 adult 1 becomes lead only when its radio is checked, with the same
                // one-lead rule as every other room.
                if (bookHotelActivity.room1Option1.isChecked()) {
                    bookHotelActivity.room1Flag1 = "1";
                    bookHotelActivity.room1Flag2 = "0";
                    bookHotelActivity.room1Flag3 = "0";
                    bookHotelActivity.room1Flag4 = "0";
                    bookHotelActivity.room1Flag5 = "0";
                    bookHotelActivity.room1Flag6 = "0";
                    bookHotelActivity.room1Option1.setChecked(true);
                    bookHotelActivity.room1Option2.setChecked(false);
                    bookHotelActivity.room1Option3.setChecked(false);
                    bookHotelActivity.room1Option4.setChecked(false);
                    bookHotelActivity.room1Option5.setChecked(false);
                    bookHotelActivity.room1Option6.setChecked(false);
                    bookHotelActivity.room1Option1.setSelected(true);
                    bookHotelActivity.room1Option2.setSelected(false);
                    bookHotelActivity.room1Option3.setSelected(false);
                    bookHotelActivity.room1Option4.setSelected(false);
                    bookHotelActivity.room1Option5.setSelected(false);
                    bookHotelActivity.room1Option6.setSelected(false);
                }
                return;
            }
            // Type 21 makes room 1 adult 2 the lead.
            case 21: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room1Option2.isChecked()) {
                    bookHotelActivity.room1Flag1 = "0";
                    bookHotelActivity.room1Flag2 = "1";
                    bookHotelActivity.room1Flag3 = "0";
                    bookHotelActivity.room1Flag4 = "0";
                    bookHotelActivity.room1Flag5 = "0";
                    bookHotelActivity.room1Flag6 = "0";
                    bookHotelActivity.room1Option1.setChecked(false);
                    bookHotelActivity.room1Option2.setChecked(true);
                    bookHotelActivity.room1Option3.setChecked(false);
                    bookHotelActivity.room1Option4.setChecked(false);
                    bookHotelActivity.room1Option5.setChecked(false);
                    bookHotelActivity.room1Option6.setChecked(false);
                    bookHotelActivity.room1Option1.setSelected(false);
                    bookHotelActivity.room1Option2.setSelected(true);
                    bookHotelActivity.room1Option3.setSelected(false);
                    bookHotelActivity.room1Option4.setSelected(false);
                    bookHotelActivity.room1Option5.setSelected(false);
                    bookHotelActivity.room1Option6.setSelected(false);
                }
                return;
            }
            // Type 22 makes room 1 adult 3 the lead.
            case 22: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room1Option3.isChecked()) {
                    bookHotelActivity.room1Flag1 = "0";
                    bookHotelActivity.room1Flag2 = "0";
                    bookHotelActivity.room1Flag3 = "1";
                    bookHotelActivity.room1Flag4 = "0";
                    bookHotelActivity.room1Flag5 = "0";
                    bookHotelActivity.room1Flag6 = "0";
                    bookHotelActivity.room1Option1.setChecked(false);
                    bookHotelActivity.room1Option2.setChecked(false);
                    bookHotelActivity.room1Option3.setChecked(true);
                    bookHotelActivity.room1Option4.setChecked(false);
                    bookHotelActivity.room1Option5.setChecked(false);
                    bookHotelActivity.room1Option6.setChecked(false);
                    bookHotelActivity.room1Option1.setSelected(false);
                    bookHotelActivity.room1Option2.setSelected(false);
                    bookHotelActivity.room1Option3.setSelected(true);
                    bookHotelActivity.room1Option4.setSelected(false);
                    bookHotelActivity.room1Option5.setSelected(false);
                    bookHotelActivity.room1Option6.setSelected(false);
                }
                return;
            }
            // Type 23 makes room 1 adult 4 the lead.
            case 23: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room1Option4.isChecked()) {
                    bookHotelActivity.room1Flag1 = "0";
                    bookHotelActivity.room1Flag2 = "0";
                    bookHotelActivity.room1Flag3 = "0";
                    bookHotelActivity.room1Flag4 = "1";
                    bookHotelActivity.room1Flag5 = "0";
                    bookHotelActivity.room1Flag6 = "0";
                    bookHotelActivity.room1Option1.setChecked(false);
                    bookHotelActivity.room1Option2.setChecked(false);
                    bookHotelActivity.room1Option3.setChecked(false);
                    bookHotelActivity.room1Option4.setChecked(true);
                    bookHotelActivity.room1Option5.setChecked(false);
                    bookHotelActivity.room1Option6.setChecked(false);
                    bookHotelActivity.room1Option1.setSelected(false);
                    bookHotelActivity.room1Option2.setSelected(false);
                    bookHotelActivity.room1Option3.setSelected(false);
                    bookHotelActivity.room1Option4.setSelected(true);
                    bookHotelActivity.room1Option5.setSelected(false);
                    bookHotelActivity.room1Option6.setSelected(false);
                }
                return;
            }
            // Every type not listed above lands here and makes room 1 adult 5 the lead when its
            // radio is checked, so an instance built with an unexpected type acts as this handler.
            default: {
                BookHotelActivity bookHotelActivity = this.activity;
                if (bookHotelActivity.room1Option5.isChecked()) {
                    bookHotelActivity.room1Flag1 = "0";
                    bookHotelActivity.room1Flag2 = "0";
                    bookHotelActivity.room1Flag3 = "0";
                    bookHotelActivity.room1Flag4 = "0";
                    bookHotelActivity.room1Flag5 = "1";
                    bookHotelActivity.room1Flag6 = "0";
                    bookHotelActivity.room1Option1.setChecked(false);
                    bookHotelActivity.room1Option2.setChecked(false);
                    bookHotelActivity.room1Option3.setChecked(false);
                    bookHotelActivity.room1Option4.setChecked(false);
                    bookHotelActivity.room1Option5.setChecked(true);
                    bookHotelActivity.room1Option6.setChecked(false);
                    bookHotelActivity.room1Option1.setSelected(false);
                    bookHotelActivity.room1Option2.setSelected(false);
                    bookHotelActivity.room1Option3.setSelected(false);
                    bookHotelActivity.room1Option4.setSelected(false);
                    bookHotelActivity.room1Option5.setSelected(true);
                    bookHotelActivity.room1Option6.setSelected(false);
                }
                return;
            }
        }
    }
}
