/*
 * Shows one saved scan. onCreateView inflates the layout once and reads the HistoryItem from the
 * "qrmodel" argument. populateDetails parses its content into a ResultInfo whose details fill the
 * text view and whose action views fill a three-column grid. The toolbar title comes from that
 * parsed result, so setupToolbar runs after populateDetails. The options menu either goes back or
 * opens a QRImageFragment for the same item, and while the clipboard setting is on, the content is
 * copied when the details are first filled.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.util.TimeFormatter;
import com.elrarix.ResultHandlerFactory;
import com.elrarix.ResultInfo;

import java.util.ArrayList;

public class DetailFragment extends BaseFragment {

    @Bind(R.id.fragment_detail_tvContent)
    TextView tvContent;

    @Bind(R.id.fragment_detail_tvTime)
    TextView tvDate;

    @Bind(R.id.rv_detail)
    RecyclerView rvDetail;
    /**
     * Starts as an empty item so the field is never null before the arguments are read;
     * onCreateView replaces it with the deserialized argument.
     */
    HistoryItem qrModel = new HistoryItem();
    View detailView;
    /**
     * Action views collected from the parsed result; the adapter keeps a reference to this same
     * list.
     */
    ArrayList<View> detailViews = new ArrayList<>();
    /**
     * Stays null when the fragment has no arguments, and setupToolbar checks for that case.
     */
    ResultInfo parsedResult;

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        // Without arguments nothing was parsed, and the hidden view needs no title.
        if (parsedResult != null) {
            tvTitle.setText(parsedResult.getTitle());
        }
        // show the back arrow as the home button
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void populateDetails() {

        // The stored timestamp is shown relative to now, formatted through TimeFormatter with the
        // attached context.
        tvDate.setText(TimeFormatter.relativeTime(qrModel.getTimestamp(), context));
        // Wraps the stored text as a zxing Result with only the text set: no raw bytes, no result
        // points, no format and a zero timestamp.
        Result rawResult = new Result(qrModel.getContent(), null, null, null, 0);
        parsedResult = ResultHandlerFactory.create(activity, rawResult);
        // The details are rendered as HTML, so any tags in them format the text instead of showing
        // literally.
        tvContent.setText(Html.fromHtml(parsedResult.getDetails()));
        // Appends to detailViews; onCreateView calls this only while detailView is null, so the
        // list is filled once per fragment instance.
        for (int i = 0; i < parsedResult.getActionViews().size(); i++) {
            detailViews.add(parsedResult.getActionViews().get(i));
        }
        rvDetail.setAdapter(new CustomAdapter(detailViews));
        // The setting defaults to true, so when nothing is stored the content is copied and a
        // toast is shown.
        if (contextHelper.getBoolean("isCopyclipboard", true)) {
            copyToClipboard(qrModel.getContent());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in detailView and returned again on later calls, so binding,
        // parsing and the clipboard copy happen only the first time.
        if (detailView == null) {
            detailView = inflater.inflate(R.layout.fragment_detail, container, false);
            ButterKnife.bind(this, detailView);
            // Action views are laid out three per row.
            rvDetail.setLayoutManager(new GridLayoutManager(context, 3));
            if (getArguments() != null) {
                qrModel = (HistoryItem) getArguments().getSerializable("qrmodel");
                populateDetails();
            } else {
                // Without arguments there is no item to show, so the whole view is hidden.
                detailView.setVisibility(View.GONE);
            }
        }

        setHasOptionsMenu(true);

        // Runs on every call and after populateDetails, because the title is read from
        // parsedResult.
        setupToolbar();

        return detailView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow set in setupToolbar goes through the activity's back handling.
            case android.R.id.home:
                activity.onBackPressed();
                break;

            case R.id.menu_detail_showQR:
                // Passes the same HistoryItem under the same "qrmodel" key to QRImageFragment,
                // which is shown in the activity's current tab.
                Bundle bundle = new Bundle();
                bundle.putSerializable("qrmodel", qrModel);
                QRImageFragment qrImageFragment = new QRImageFragment();
                qrImageFragment.setArguments(bundle);
                activity.showFragment(activity.currentTab, qrImageFragment, 1, true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void copyToClipboard(String text) {
        // Copies the text as plain text labelled "QRCode" and confirms it with a short toast; both
        // activity and getString need the fragment to be attached.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("QRCode", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, getString(R.string.copiedtoclipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter over ready-made action views: each row wraps one existing view instead of inflating
     * its own content.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<View> items = new ArrayList<>();

        public CustomAdapter(ArrayList<View> data) {
            // Keeps the caller's list itself, so later changes to that list change what the
            // adapter reports.
            items = data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindDetailView(holder, position);
        }

        /** A holder shows one item view; the view leaves any holder it was bound to before. */
        public void bindDetailView(MyViewHolder holder, int position) {
            View item = items.get(position);
            // A View can have only one parent. When a recycled holder rebinds a view still
            // attached to another row, it must be detached first, or addView throws
            // IllegalStateException.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // Clears whatever the holder showed before, so each row holds exactly one action view.
            holder.llContainer.removeAllViews();
            holder.llContainer.addView(item);
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_detail, parent, false);
            return new MyViewHolder(itemView);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.llContainer)
            LinearLayout llContainer;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills llContainer through the MyViewHolder binder; bindDetailView depends on it
                // being set.
                ButterKnife.bind(this, itemView);
            }


        }
    }
}
