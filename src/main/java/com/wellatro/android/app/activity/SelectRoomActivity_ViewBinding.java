/*
 * Links SelectRoomActivity's four annotated view fields to the views with matching ids, after the
 * parent class has made its own links. unbind clears those fields and the stored target. A second
 * call throws, because the target is already null.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;

public class SelectRoomActivity_ViewBinding extends WellatroActivity_ViewBinding {
    private SelectRoomActivity target;

    public SelectRoomActivity_ViewBinding(SelectRoomActivity target) {
        // With no root view given, the window's decor view is searched, which covers the whole
        // layout of the activity.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoomActivity_ViewBinding(SelectRoomActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup requires the view to exist with the given type. The text names the field for
        // the error raised when it does not.
        target.roomContainer = Utils.findRequiredViewAsType(source, R.id.select_room_container, "field 'roomContainer'", RecyclerView.class);
        target.emptyRoomMessage = Utils.findRequiredViewAsType(source, R.id.empty_room_message, "field 'emptyRoomMessage'", TextView.class);
        target.aipNightsRoomsDescriptionText = Utils.findRequiredViewAsType(source, R.id.aip_nights_rooms_description, "field 'aipNightsRoomsDescriptionText'", TextView.class);
        target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    }

    @Override
    public void unbind() {
        SelectRoomActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomContainer = null;
        target.emptyRoomMessage = null;
        target.aipNightsRoomsDescriptionText = null;
        target.bookingPreview = null;

        super.unbind();
    }
}
