/*
 * Lists saved scans from QrHistoryDatabase and lets the user open, mark and delete them. Every
 * onCreateView reloads the list and shows either the ListView or a no-record message. A long press
 * marks an item and starts selection mode, in which taps toggle marks instead of opening
 * DetailFragment. Each item's favorite flag serves as its mark, and the toolbar is black while
 * selection mode is on. The delete action removes the marked items in selection mode; outside it,
 * it asks before clearing the whole history.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.adapter.HistoryAdapter;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.widgets.QrHistoryDatabase;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {

    @Bind(R.id.fragment_history_lv_history)
    ListView lvHistory;
    @Bind(R.id.fragment_history_tv_no_record_found)
    TextView tvNoRecordFound;

    /**
     * Holds whatever loadAll last returned. The adapter is built on this list, and the listeners
     * index into it by row position, so the list and the adapter must be replaced together.
     */
    ArrayList<HistoryItem> historyItems = new ArrayList<>();
    QrHistoryDatabase historyManager;
    /**
     * Set only through enterSelectionMode and exitSelectionMode, which also change the toolbar
     * colour.
     */
    boolean selectionMode = false;
    HistoryAdapter historyAdapter;

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_history);
        // show the back arrow as the home button
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history, container, false);
            ButterKnife.bind(this, rootView);
            // Created once together with the view; loadHistory leaves the list unchanged while
            // this is null.
            historyManager = new QrHistoryDatabase(activity);
            initViews();
        }
        // Runs on every onCreateView, outside the null check, so the list is read from the
        // database each time the view is shown.
        loadHistory();
        setHasOptionsMenu(true);

        setupToolbar();

        return rootView;
    }

    // a long press toggles the item's mark and switches selection mode on or off
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Example: with one item marked, long-pressing it unmarks it, countSelected gives 0
            // and selection mode ends; long-pressing a second item instead gives 2 and selection
            // mode stays on.
            if (historyItems.get(i).isFavorite())
                historyItems.get(i).setFavorite(false);
            else
                historyItems.get(i).setFavorite(true);

            // Selection mode is on while something is marked, and ends with the last mark.
            if (countSelected() > 0)
                enterSelectionMode();
            else
                exitSelectionMode();

            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
            // Returning true consumes the long press, so the ordinary item click does not fire as
            // well.
            return true;
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // In selection mode a tap only toggles the mark, and ends selection mode when it
            // removes the last one; a tap never starts selection mode.
            if (selectionMode) {

                if (historyItems.get(i).isFavorite())
                    historyItems.get(i).setFavorite(false);
                else
                    historyItems.get(i).setFavorite(true);

                if (countSelected() == 0)
                    exitSelectionMode();

                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }

            } else {
                // Outside selection mode the tapped item is passed under "qrmodel", the key
                // DetailFragment reads.
                HistoryItem qrModel = historyItems.get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("qrmodel", qrModel);
                DetailFragment detailFragment = new DetailFragment();
                detailFragment.setArguments(bundle);
                activity.showFragment(activity.currentTab, detailFragment, 1, true);
            }
        }
    };

    private void loadHistory() {

        if (historyManager != null) {
            historyItems = historyManager.loadAll();
        }
        // With no database, historyItems is still the empty list it starts as, so the no-record
        // message is shown.
        if (historyItems.size() > 0) {
            lvHistory.setVisibility(View.VISIBLE);
            tvNoRecordFound.setVisibility(View.GONE);
            // A new adapter is built on each load because historyItems now refers to what loadAll
            // returned.
            historyAdapter = new HistoryAdapter(activity, context, historyItems);
            lvHistory.setAdapter(historyAdapter);
            // Listeners are attached only when there are rows; with an empty list the ListView
            // stays hidden and has none.
            lvHistory.setOnItemClickListener(itemClickListener);
            lvHistory.setOnItemLongClickListener(itemLongClickListener);
        } else {
            lvHistory.setVisibility(View.GONE);
            tvNoRecordFound.setVisibility(View.VISIBLE);
            tvNoRecordFound.setText(context.getResources().getString(R.string.no_record_found));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_history_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                activity.onBackPressed();
                break;

            case R.id.menu_history_delete:

                // Outside selection mode, delete asks for confirmation before clearing everything,
                // and does nothing when the list is already empty.
                if (!selectionMode) {
                    if (historyItems.size() > 0) {
                        confirmClearHistory();
                    }

                } else {
                    // Each marked item is removed from the database by its content; the list is
                    // then reloaded from the database instead of being edited in place.
                    for (HistoryItem historyItem : historyItems) {
                        if (historyItem.isFavorite())
                            historyManager.deleteByContent(historyItem.getContent());
                    }

                    historyItems = historyManager.loadAll();

                    // Leaves selection mode and restores the app_blue toolbar once the marked
                    // items have been deleted.
                    exitSelectionMode();

                    if (historyItems.size() > 0) {
                        lvHistory.setVisibility(View.VISIBLE);
                        tvNoRecordFound.setVisibility(View.GONE);
                    } else {
                        lvHistory.setVisibility(View.GONE);
                        tvNoRecordFound.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter is needed because historyItems now refers to the reloaded
                    // list, not the one the old adapter holds.
                    historyAdapter = new HistoryAdapter(activity, context, historyItems);

                    lvHistory.setAdapter(historyAdapter);
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts marked items with a full pass over historyItems; for example, flags true, false, true
     * give 2.
     */
    private int countSelected() {
        int count = 0;
        for (HistoryItem historyItem : historyItems) {
            if (historyItem.isFavorite())
                count++;
        }

        return count;
    }

    private void enterSelectionMode() {

        selectionMode = true;
        // Black marks selection mode; exitSelectionMode turns the toolbar back to app_blue.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
    }

    private void exitSelectionMode() {
        selectionMode = false;
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.app_blue));
    }

    private void confirmClearHistory() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(activity.getString(R.string.clear_entire_history));
        // Not cancelable, so the dialog closes only through its Yes or No button.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                clearHistory();
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    private void clearHistory() {
        // Empties the database first, then shows the no-record message and clears the same list
        // object the adapter was built on, so the notify call leaves the adapter with zero rows.
        historyManager.clearAll();
        lvHistory.setVisibility(View.GONE);
        tvNoRecordFound.setVisibility(View.VISIBLE);
        tvNoRecordFound.setText(context.getResources().getString(R.string.no_record_found));
        historyItems.clear();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
