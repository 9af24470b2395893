/*
 * DialogFragment that builds a simple alert from its arguments: title, message, the two button
 * labels, and a type string the click listener uses to choose its action. The activity field is
 * not assigned in this class. Whoever creates the dialog sets it, and without it a click only
 * dismisses the dialog.
 */
package app.webview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.DialogAlertBinding;

import com.normevik.umangwebview.ui.UmangWebActivity;
import com.seltafen.R;

public class FragmentDialogHost extends DialogFragment {

    public String message;
    public UmangWebActivity activity;
    public String title;
    public String noText;
    public DialogAlertBinding binding;
    public String type;
    public String yesText;

    public final void showSafely(FragmentManager fragmentManager) {
        try {
            // Any exception from show is logged and swallowed, so a caller cannot tell that the
            // dialog failed to appear.
            super.show(fragmentManager, "b");
        } catch (Exception e) {
            Log.d("error", "error");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is FEATURE_NO_TITLE, which removes the window's own title bar. It is requested
        // before any content view is created, as the window requires.
        getDialog().requestWindowFeature(1);
        LayoutInflater layoutInflater2 = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        int i = DialogAlertBinding.LAYOUT_ID;
        DataBinderMapperImpl dataBinderMapperImpl = androidx.databinding.b_2.a;
        DialogAlertBinding newBinding = (DialogAlertBinding) androidx.databinding.e_2.N(layoutInflater2, R.layout.dialog_alert);
        this.binding = newBinding;
        View view = newBinding.l;
        // Without arguments no text is set, the fields stay null and neither button gets a click
        // listener.
        if (getArguments() != null) {
            this.title = getArguments().getString("title");
            this.message = getArguments().getString("msg");
            this.yesText = getArguments().getString("yes");
            this.noText = getArguments().getString("no");
            this.type = getArguments().getString("type");
            String str = this.title;
            // A null or empty title hides both the title text and its divider with GONE, so
            // neither takes up space.
            if (str == null || str.length() <= 0) {
                this.binding.titleText.setVisibility(8);
                this.binding.titleDivider.setVisibility(8);
            } else {
                this.binding.titleText.setText(this.title);
            }
            String str2 = this.message;
            if (str2 == null || str2.length() <= 0) {
                this.binding.messageText.setVisibility(8);
            } else {
                this.binding.messageText.setText(this.message);
            }
            String str3 = this.yesText;
            // An empty positive label leaves the layout's default text in place.
            if (str3 != null && str3.length() > 0) {
                this.binding.yesButton.setText(this.yesText);
            }
            String str4 = this.noText;
            if (str4 != null && str4.length() > 0) {
                this.binding.noButton.setText(this.noText);
            } else {
                // Without a negative label only the positive button shows, and the divider between
                // the buttons is hidden.
                this.binding.noButton.setVisibility(8);
                this.binding.buttonDivider.setVisibility(8);
            }
            // Action 0 marks the positive button and action 1 the negative one for
            // ButtonClickListener.
            this.binding.yesButton.setOnClickListener(new ButtonClickListener(this, 0));
            this.binding.noButton.setOnClickListener(new ButtonClickListener(this, 1));
        }
        return view;
    }
}
