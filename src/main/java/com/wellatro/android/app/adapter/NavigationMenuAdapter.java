/*
 * Turns the visible items of an AppCompat menu into a navigation list: a header row, one plain row
 * per item, and an expandable contact row for the last item. prepareMenuItems builds mItems from
 * mMenu and tracks the checked item, and update rebuilds the list and redraws it. Each entry's
 * class picks its view type and holder. onBindViewHolder fills in the icon (tinted by checked
 * state), title and subtitle, or the header texts. Taps on plain rows reach menuClickHandler with
 * their menu item, while the expandable row toggles its contact options and reports phone or email
 * taps to the same handler.
 */
package com.wellatro.android.app.adapter;

import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;

import java.util.ArrayList;

public class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; each matches one holder class.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_EXPANDABLE = 2;
    /**
     * Entries in display order, rebuilt from scratch by prepareMenuItems; adapter positions are
     * indices into this list.
     */
    private final ArrayList<NavigationMenuItem> mItems = new ArrayList<>();
    /**
     * Plain rows read this at click time, but each expandable holder copies it when created, so a
     * handler set later does not reach existing expandable holders.
     */
    MenuClickHandler menuClickHandler;
    /**
     * When false, each expandable row swaps the email and phone positions and disables phone (see
     * flipPhoneAndEmail).
     */
    private boolean canMakePhoneCalls;
    private ContextWrapper contextWrapper;
    private MenuBuilder mMenu;
    /**
     * The one menu item this adapter has marked checked, kept so setCheckedItem can uncheck it
     * when another is chosen.
     */
    private MenuItemImpl mCheckedItem;
    /**
     * The header texts and listener are read only in onBindViewHolder; setting them does not
     * refresh the list, so they show on the next bind, such as after update.
     */
    private String headerTitle;
    private String headerActionTitle;
    private View.OnClickListener headerClickListener;

    public NavigationMenuAdapter(MenuBuilder menuBuilder, boolean canMakePhoneCalls, ContextWrapper contextWrapper) {
        mMenu = menuBuilder;
        this.canMakePhoneCalls = canMakePhoneCalls;
        this.contextWrapper = contextWrapper;
        // Builds mItems at once, so the adapter has content before it is attached.
        prepareMenuItems();
    }

    public void setMenuClickHandler(MenuClickHandler menuClickHandler) {
        this.menuClickHandler = menuClickHandler;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setHeaderActionTitle(String headerActionTitle) {
        this.headerActionTitle = headerActionTitle;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        final NavigationMenuItem item = mItems.get(position);
        if (item instanceof NavigationMenuHeaderItem) {
            return VIEW_TYPE_HEADER;
        }
        if (item instanceof NavigationMenuTextItem) {
            return VIEW_TYPE_NORMAL;
        }
        if (item instanceof NavigationMenuExpandableItem) {
            return VIEW_TYPE_EXPANDABLE;
        }
        throw new RuntimeException("Unknown item type.");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // The listener looks up the entry by position at click time, so the tap reports
                // whatever item is at that index now.
                return new NormalViewHolder(inflater, parent, new NormalViewHolder.Listener() {
                    @Override
                    public void onClick(int position, View view) {
                        final NavigationMenuTextItem item = (NavigationMenuTextItem) mItems.get(position);
                        menuClickHandler.onMenuClick(item.getMenuItem());
                    }
                });
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(inflater, parent);
            case VIEW_TYPE_EXPANDABLE:
                // The holder receives the handler, phone capability and context wrapper now; later
                // changes to these fields do not reach it.
                return new ExpandableViewHolder(inflater, parent, menuClickHandler, canMakePhoneCalls, contextWrapper);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_NORMAL: {
                final NavigationMenuTextItem item = (NavigationMenuTextItem) mItems.get(position);
                final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.icon.setImageDrawable(item.getMenuItem().getIcon());
                // The tint goes on before the image state: the copied drawable gets the nav_icon
                // colour list, and the state then picks the checked or unchecked colour. Passing
                // false replaces the state instead of merging it, so an unchecked item gets an
                // empty state.
                tintDrawable(normalViewHolder.icon);
                normalViewHolder.icon.setImageState(item.getMenuItem().isChecked() ? new int[]{android.R.attr.state_checked} : new int[]{}, false);
                normalViewHolder.title.setText(item.getMenuItem().getTitle());
                normalViewHolder.title.setChecked(item.getMenuItem().isChecked());
                normalViewHolder.subtitle.setText(item.getMenuItem().getTitleCondensed());
                break;
            }
            case VIEW_TYPE_HEADER: {
                final NavigationMenuHeaderItem item = (NavigationMenuHeaderItem) mItems.get(position);
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.email.setText(headerTitle);
                headerViewHolder.action.setText(headerActionTitle);
                headerViewHolder.action.setOnClickListener(headerClickListener);
                break;
            }
            case VIEW_TYPE_EXPANDABLE: {
                final NavigationMenuExpandableItem item = (NavigationMenuExpandableItem) mItems.get(position);
                final ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) holder;
                // Bound the same way as a plain row; the expanded or collapsed state of the
                // contact views is not reset here, so it stays with the holder when the holder is
                // reused.
                expandableViewHolder.icon.setImageDrawable(item.getMenuItem().getIcon());
                tintDrawable(expandableViewHolder.icon);
                expandableViewHolder.icon.setImageState(item.getMenuItem().isChecked() ? new int[]{android.R.attr.state_checked} : new int[]{}, false);
                expandableViewHolder.title.setText(item.getMenuItem().getTitle());
                expandableViewHolder.title.setChecked(item.getMenuItem().isChecked());
                expandableViewHolder.subtitle.setText(item.getMenuItem().getTitleCondensed());
                break;
            }
        }
    }

    /**
     * Call this after the menu changes: it rebuilds the entries, re-runs check tracking, then
     * redraws every row, since positions may shift.
     */
    public void update() {
        prepareMenuItems();
        notifyDataSetChanged();
    }

    /**
     * Copies the holder's drawable through its constant state when one exists and mutates the
     * wrapped copy, so the tint does not reach the menu item's own drawable or others sharing that
     * state.
     */
    private void tintDrawable(ImageView view) {
        Resources resources = view.getResources();
        ColorStateList colors = resources.getColorStateList(R.color.nav_icon, WellatroApp.getAppContext().getTheme());
        Drawable drawable = view.getDrawable();
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, colors);
        view.setImageDrawable(drawable);
    }

    /**
     * Example: four visible items give [header, text, text, text, expandable], five entries, while
     * zero visible items give only the header. When several checkable items are checked, each goes
     * through setCheckedItem in order, so the last one stays checked.
     */
    private void prepareMenuItems() {
        mItems.clear();
        mItems.add(new NavigationMenuHeaderItem());

        int size = mMenu.getVisibleItems().size();
        for (int i = 0; i < size; i++) {
            final MenuItemImpl item = (MenuItemImpl) mMenu.getVisibleItems().get(i);
            if (item.isChecked()) {
                setCheckedItem(item);
            }
            // Only the final visible item becomes the expandable contact row.
            if (i == size - 1) {
                mItems.add(new NavigationMenuExpandableItem(item));
            } else {
                mItems.add(new NavigationMenuTextItem(item));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing when the item is already tracked or cannot be checked. Otherwise it unchecks
     * the previously tracked item before checking the new one.
     */
    public void setCheckedItem(MenuItemImpl newChecked) {
        if (mCheckedItem == newChecked) {
            return;
        }
        if (!newChecked.isCheckable()) {
            return;
        }
        if (mCheckedItem != null) {
            mCheckedItem.setChecked(false);
        }
        mCheckedItem = newChecked;
        newChecked.setChecked(true);
    }

    /**
     * Callbacks from the list: selection of a plain row and the two contact actions of the
     * expandable row.
     */
    public interface MenuClickHandler {
        void onMenuClick(MenuItemImpl item);

        void onContactEmail();

        void onContactPhone();
    }

    private interface NavigationMenuItem {
    }

    private static class NavigationMenuHeaderItem implements NavigationMenuItem {
    }

    private static class NavigationMenuTextItem implements NavigationMenuItem {
        private final MenuItemImpl mMenuItem;

        private NavigationMenuTextItem(MenuItemImpl menuItem) {
            mMenuItem = menuItem;
        }

        public MenuItemImpl getMenuItem() {
            return mMenuItem;
        }
    }

    private static class NavigationMenuExpandableItem implements NavigationMenuItem {
        private final MenuItemImpl mMenuItem;

        private NavigationMenuExpandableItem(MenuItemImpl menuItem) {
            mMenuItem = menuItem;
        }

        public MenuItemImpl getMenuItem() {
            return mMenuItem;
        }
    }

    abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NormalViewHolder extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_icon)
        ImageView icon;
        @BindView(R.id.txt_title)
        CheckedTextView title;
        @BindView(R.id.txt_subtitle)
        TextView subtitle;
        /**
         * Receives the row's adapter position on each tap; set once in the constructor.
         */
        public Listener listener;

        public NormalViewHolder(LayoutInflater inflater, ViewGroup parent, Listener listener) {
            super(inflater.inflate(R.layout.nav_menu_item, parent, false));
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder no longer matches an entry, for example while it is
            // being removed, so the tap is ignored.
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onClick(pos, view);
        }

        public interface Listener {
            void onClick(int position, View view);
        }
    }

    static class HeaderViewHolder extends ViewHolder {
        @BindView(R.id.txt_email)
        TextView email;
        @BindView(R.id.action_sign_out)
        TextView action;

        public HeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.nav_header_main, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    static class ExpandableViewHolder extends ViewHolder {
        @BindView(R.id.img_icon)
        ImageView icon;
        @BindView(R.id.txt_title)
        CheckedTextView title;
        @BindView(R.id.txt_subtitle)
        TextView subtitle;
        @BindView(R.id.arrow_icon)
        ImageView arrow;
        @BindView(R.id.contact_phone)
        LinearLayout contactByPhone;
        @BindView(R.id.contact_email)
        LinearLayout contactByEmail;

        public MenuClickHandler menuClickHandler;

        public Interpolator arrowInterpolator;
        public ContextWrapper contextWrapper;

        public ExpandableViewHolder(LayoutInflater inflater, ViewGroup parent, MenuClickHandler clickHandler, boolean canMakePhoneCalls, ContextWrapper contextWrapper) {
            super(inflater.inflate(R.layout.nav_expandable_item, parent, false));
            this.contextWrapper = contextWrapper;
            // Views must be bound before flipPhoneAndEmail, which replaces the layout params of
            // the bound contact views.
            ButterKnife.bind(this, itemView);

            if (!canMakePhoneCalls) {
                flipPhoneAndEmail();
            }

            menuClickHandler = clickHandler;
            arrowInterpolator = new LinearInterpolator();
        }

        private void flipPhoneAndEmail() {

            // GridLayout specs that place email in column 2 and phone in column 3, both on row 1.
            final GridLayout.Spec emailColumn = GridLayout.spec(2);
            final GridLayout.Spec phoneColumn = GridLayout.spec(3);
            final GridLayout.Spec row1 = GridLayout.spec(1);
            final int padding = contextWrapper.getResources().getDimensionPixelSize(R.dimen.space);
            final int paddingEnd = contextWrapper.getResources().getDimensionPixelSize(R.dimen.space2);

            contactByEmail.setLayoutParams(generateLayoutParams(emailColumn, row1));
            contactByEmail.setPadding(0, padding, 0, padding);

            contactByPhone.setLayoutParams(generateLayoutParams(phoneColumn, row1));
            // Phone takes its bottom padding from the space2 dimension and is disabled, so taps on
            // it do not fire its click listener.
            contactByPhone.setPadding(0, padding, 0, paddingEnd);
            contactByPhone.setEnabled(false);
        }

        private GridLayout.LayoutParams generateLayoutParams(GridLayout.Spec col, GridLayout.Spec row) {
            final int padding = contextWrapper.getResources().getDimensionPixelSize(R.dimen.space);
            final GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row, col);
            lp.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
            lp.setMarginStart(padding);
            lp.setMarginEnd(padding);
            // Zero width with FILL_HORIZONTAL gravity lets GridLayout size the view to its column
            // instead of to its content.
            lp.width = 0;
            return lp;
        }

        @OnClick(R.id.contact_container)
        public void onContainerClicker() {
            // Phone visibility stands for the expanded state, and both contact views switch
            // together here. Rotation is relative, so collapsing turns the arrow by 180 and
            // expanding turns it back by -180 (0 to 180 and back to 0), each over 200 ms.
            if (contactByPhone.getVisibility() == View.VISIBLE) {
                arrow.animate().rotationBy(180).setDuration(200).setInterpolator(arrowInterpolator).start();
                contactByPhone.setVisibility(View.GONE);
                contactByEmail.setVisibility(View.GONE);
            } else {
                arrow.animate().rotationBy(-180).setDuration(200).setInterpolator(arrowInterpolator).start();
                contactByPhone.setVisibility(View.VISIBLE);
                contactByEmail.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.contact_phone)
        public void onCallClicked() {
            menuClickHandler.onContactPhone();
        }

        @OnClick(R.id.contact_email)
        public void onEmailClicked() {
            menuClickHandler.onContactEmail();
        }
    }
}
