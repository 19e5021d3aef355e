/*
 * The view is a guest name form with first and last name fields plus a special-requests button.
 * isValid marks every empty field with a required error and focuses the first one that fails.
 * Typing in a field clears its error through the bound text-change handlers. The button only
 * forwards to an optional SpecialRequestListener.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

public class GuestDetailView extends LinearLayout {
    public interface SpecialRequestListener {
        void onSpecialRequest();
    }

    @BindView(R.id.guest_first_name_layout) TextInputLayout firstNameLayout;
    @BindView(R.id.guest_last_name_layout) TextInputLayout lastNameLayout;
    @BindView(R.id.guest_first_name) EditText guestFirstName;
    @BindView(R.id.guest_last_name) EditText guestLastName;

    private SpecialRequestListener listener;

    public GuestDetailView(Context context) {
        this(context, null);
    }

    public GuestDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before ButterKnife.bind, since binding looks up the inflated children
     * by id.
     */
    public GuestDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.guest_detail, this);
        setOrientation(LinearLayout.VERTICAL);
        // The view forces full width and content-sized height on itself.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Setting the text fires the bound text watchers, so any error already shown on these fields
     * is cleared.
     */
    public void autoFill(String firstName, String lastName) {
        guestFirstName.setText(firstName);
        guestLastName.setText(lastName);
    }

    public void setListener(SpecialRequestListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.special_requests) public void specialRequests() {
        if(this.listener != null) {
            listener.onSpecialRequest();
        }
    }

    /**
     * Both errors are set before returning, so two empty fields are flagged at once. Emptiness
     * means length zero, so whitespace-only names pass.
     */
    public boolean isValid() {
        boolean isFirstNameValid = !TextUtils.isEmpty(guestFirstName.getText());
        boolean isLastNameValid = !TextUtils.isEmpty(guestLastName.getText());

        if( !isFirstNameValid ) {
            firstNameLayout.setError( getContext().getString( R.string.error_field_required ));
        }

        if( !isLastNameValid ) {
            lastNameLayout.setError( getContext().getString( R.string.error_field_required ) );
        }

        // Focus goes to first name if it failed, otherwise to last name. For example, "Ana" with
        // an empty last name focuses the last-name layout and returns false.
        if ( !isFirstNameValid ) {
            firstNameLayout.requestFocus();
            return isFirstNameValid;
        } else if ( !isLastNameValid ) {
            lastNameLayout.requestFocus();
            return isLastNameValid;
        } else if ( isFirstNameValid && isLastNameValid ) {
            return true;
        } else {
            return false;
        }
    }

    public String getFirstName() {
        return guestFirstName.getText().toString();
    }

    public String getLastName() {
        return guestLastName.getText().toString();
    }

    /**
     * Any edit removes the error that isValid set on this field.
     */
    @OnTextChanged(R.id.guest_first_name) void onFirstNameChanged() {
        firstNameLayout.setError( null );
    }

    @OnTextChanged(R.id.guest_last_name) void onLastNameChanged() {
        lastNameLayout.setError( null );
    }
}
