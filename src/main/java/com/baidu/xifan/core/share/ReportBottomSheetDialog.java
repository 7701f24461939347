/*
 * Bottom sheet listing report reasons from the R.array.report string array. init inflates the
 * layout and fills a RecyclerView through ReportAdapter, and onCreate then sizes the sheet and
 * window. A tap on a row passes the row's text and whether it is the last row to the
 * ReportItemClickListener given at construction, then dismisses the sheet.
 */
package com.baidu.xifan.core.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.widget.ColorItemDecoration;
import com.baidu.xifan.util.Utils;

public class ReportBottomSheetDialog extends BottomSheetDialog {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private final ReportItemClickListener mItemClickListener;

    private View mContentView;

    public ReportBottomSheetDialog(@NonNull Context context, ReportItemClickListener listener) {
        super(context);
        mItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before super.onCreate and calls setContentView, which places mContentView
        // inside the sheet container. resizeBehavior and the background call below read
        // mContentView's parent, so they only work after init.
        init();
        super.onCreate(savedInstanceState);
        resizeBehavior();
        resizeStatusBar();
        ((View) mContentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void resizeStatusBar() {
        Window window = getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window height is set to the full screen height, and the width fills the parent.
        int height = Utils.getScreenHeight(XifanApplication.getContext());
        window.setLayout(width, height);
    }

    private void resizeBehavior() {
        View parent = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measure specs of 0 mean unspecified in both directions, so the measured height is the
        // content's full natural height. Using it as the peek height makes the sheet open showing
        // every row instead of partly collapsed.
        mContentView.measure(0,0);
        behavior.setPeekHeight(mContentView.getMeasuredHeight());
    }

    private void init() {
        mContentView = View.inflate(getContext(), R.layout.layout_report_bottom_sheet_dialog, null);
        ButterKnife.bind(this, mContentView);
        String[] report = getContext().getResources().getStringArray(R.array.report);
        // The dialog's listener is handed to the adapter, which is the only place it is called.
        ReportAdapter adapter = new ReportAdapter(report, mItemClickListener);
        mRecyclerView.setAdapter(adapter);

        Drawable decoration = getContext().getResources().getDrawable(R.drawable.divider_e8e8e8);
        ColorItemDecoration itemDecoration = new ColorItemDecoration(decoration);
        mRecyclerView.addItemDecoration(itemDecoration);
        setContentView(mContentView);
    }

    @OnClick(R.id.report_cancel)
    public void onCancelClick() {
        dismiss();
    }

    public class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {


        private String[] mReports;
        private ReportBottomSheetDialog.ReportItemClickListener mListener;

        public ReportAdapter(String[] reports, ReportBottomSheetDialog.ReportItemClickListener listener) {
            mReports = reports;
            mListener = listener;
        }

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_bottom_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
            String text = mReports[position];
            holder.text.setText(text);
            holder.itemView.setOnClickListener(view -> {
                // isLast is true only for the final array entry. With five reasons, tapping index
                // 4 reports true and indexes 0 to 3 report false. The dialog is dismissed after
                // the listener returns.
                mListener.onItemClick(text, position == getItemCount() - 1);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return mReports.length;
        }
    }


    public interface ReportItemClickListener {

        void onItemClick(String text, boolean isLast);
    }

    /**
     * Static holder whose text field is filled by ButterKnife from the row layout in its
     * constructor.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.report_text)
        TextView text;


        public ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
