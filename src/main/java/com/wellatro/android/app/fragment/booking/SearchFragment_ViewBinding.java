/*
 * Wires SearchFragment to its layout. It looks up four views by id into the fragment's fields,
 * forwards every text change of the search input to onSearchTextChanged, and routes search-button
 * clicks to search through a debouncing listener. unbind undoes this by nulling the fields and
 * detaching both listeners, then hands off to the base binding.
 */
package com.wellatro.android.app.fragment.booking;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.BookingView;
import com.wellatro.android.app.view.SearchResults;

public class SearchFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SearchFragment target;

    /**
     * Kept so unbind can remove the watcher and click listener from the same views they were added
     * to.
     */
    private View searchInputView;
    private TextWatcher searchInputWatcher;
    private View searchBtnView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view has the wrong type, and the message names the
        // field.
        target.searchResults = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'searchResults'", SearchResults.class);
        target.bookingView = Utils.findRequiredViewAsType(source, R.id.booking_view, "field 'bookingView'", BookingView.class);
        View view = Utils.findRequiredView(source, R.id.search_input, "field 'searchInput' and method 'onSearchTextChanged'");
        target.searchInput = Utils.castView(view, R.id.search_input, "field 'searchInput'", EditText.class);
        searchInputView = view;
        searchInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Also fires on setText from code, such as the clear done by search and the name
            // written by hideSearch.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onSearchTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(searchInputWatcher);
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'search'");
        target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", ImageView.class);
        searchBtnView = view;
        // The debouncing listener drops repeat clicks that arrive before the current click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchResults = null;
        target.bookingView = null;
        target.searchInput = null;
        target.searchBtn = null;

        ((TextView) searchInputView).removeTextChangedListener(searchInputWatcher);
        searchInputWatcher = null;
        searchInputView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;

        super.unbind();
    }
}
