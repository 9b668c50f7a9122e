/*
 * Shows a worked practice paper as one flat list of PrelimTestRecord rows. A record whose
 * IsQuestion is "0" becomes a section header, the last record becomes a footer row unless it is a
 * header, and every other record becomes a question row. Question text containing img, math or
 * table tags is shown as a full HTML page built by getPrelimTestHeader in a web view; other text
 * goes to a TextView. Question and footer rows each have a button that flips the record's
 * isSolution flag to show or hide the answer page. Opening a question row's answer also
 * smooth-scrolls the RecyclerView given to the constructor.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The RecyclerView passed in must have a layout manager before a solution is opened, because the
 * question-row click handler calls getLayoutManager().startSmoothScroll on it.
 */
public class PrectisPaperSolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list,
     * which is used directly and not copied.
     */
    private List<PrelimTestRecord> recordList = new ArrayList<>();
    public Context context;
    int clickedPos = -1;
    public RecyclerView recyclerView;

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private LayoutInflater mInflater;

    /**
     * Ids equal positions, so a record's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public PrectisPaperSolutionAdapter(List<PrelimTestRecord> recordList, Context context, RecyclerView recyclerView) {
        this.recordList = recordList;
        this.context = context;
        this.recyclerView = recyclerView;
        // Created once from the context and reused for every row inflated in onCreateViewHolder.
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type that is neither header nor footer gets the question-row layout.
        if (viewType == VIEW_TYPE_HEADER)
            return new ViewHolderHeader(mInflater.inflate(R.layout.custom_practies_paper_header_raw, parent, false));
        if (viewType == VIEW_TYPE_FOOTER)
            return new ViewHolderFooter(mInflater.inflate(R.layout.custom_generate_paper_footer, parent, false));
        else
            return new ViewHolderContent(mInflater.inflate(R.layout.custom_generate_paper_child_raw, parent, false));
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int pos) {
        // Switches on the holder's own type, which RecyclerView stored from getItemViewType when
        // it created the holder.
        switch (mholder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                bindHeaderHolder((ViewHolderHeader) mholder, pos);
                break;
            case VIEW_TYPE_ITEM:
                bindContentHolder((ViewHolderContent) mholder, pos);
                break;
            case VIEW_TYPE_FOOTER:
                bindFooterHolder((ViewHolderFooter) mholder, pos);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs before the last-position test, so a header record at the end stays
        // a header and no footer appears. Example: with 10 records, index 9 is the footer when its
        // IsQuestion is not "0", otherwise it is a header.
        PrelimTestRecord PrelimTestRecord = getItem(position);
        if (PrelimTestRecord.getIsQuestion().equals("0")) {
            return VIEW_TYPE_HEADER;
        } else if (position == recordList.size() - 1) {
            return VIEW_TYPE_FOOTER;
        } else
            return VIEW_TYPE_ITEM;
    }

    @SuppressLint("NewApi")
    public void bindHeaderHolder(ViewHolderHeader holder, int pos) {
        PrelimTestRecord item = getItem(pos);
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while this stays false; the content and footer binders do the same.
        holder.setIsRecyclable(false);
        holder.tv_que_type.setText(Html.fromHtml(recordList.get(pos).getQuestionNo() + " " + recordList.get(pos).getSubQuestionNo() + " " + recordList.get(pos).getQuestionTypeText()));
        Utils.Log("TAG ", "tv_que_type -->" + recordList.get(pos).getQuestionNo() + " " + recordList.get(pos).getSubQuestionNo() + " " + recordList.get(pos).getQuestionTypeText());

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindContentHolder(final ViewHolderContent holder, final int pos) {
        final PrelimTestRecord item = getItem(pos);
        holder.setIsRecyclable(false);

        // Closed style uses the outline drawable with primary-colour text; open style uses the
        // filled drawable with white text. The click handlers below set these same two styles.
        if (!item.isSolution) {
            holder.lin_solution.setVisibility(View.GONE);
            holder.btn_solution.setText("   View Solution   ");
            holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
        } else {
            holder.lin_solution.setVisibility(View.VISIBLE);
            holder.btn_solution.setText("    Hide Solution    ");
            holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
            holder.sWebView.setVisibility(View.VISIBLE);
            // The answer passes through Utils.replaceImagesPath and is then wrapped in the page
            // from getPrelimTestHeader before it is loaded.
            holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(item.getAnswer())));
        }

        holder.tvQueNO.setText(recordList.get(pos).getSubQuestionNo());

        try {
            // Only markup with img, math or table tags needs the web view, which then hides
            // tv_question; other text is rendered by Html.fromHtml. An exception here, for example
            // from a null question, is caught and printed, and the row keeps no question text.
            if (recordList.get(pos).getQuestion().contains("<img") || recordList.get(pos).getQuestion().contains("<math") || recordList.get(pos).getQuestion().contains("<table")) {
                holder.qWebView.setVisibility(View.VISIBLE);
                holder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(recordList.get(pos).getQuestion())));
                holder.tv_question.setVisibility(View.GONE);
            } else {
                holder.tv_question.setText(Html.fromHtml(recordList.get(pos).getQuestion()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures pos from this bind and reads the record at that index when tapped,
        // so the flag it flips belongs to the list rather than the holder.
        holder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!recordList.get(pos).isSolution) {
                    holder.lin_solution.setVisibility(View.VISIBLE);
                    holder.btn_solution.setText("    Hide Solution    ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
                    holder.sWebView.setVisibility(View.VISIBLE);
                    holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(recordList.get(pos).getAnswer())));
                    // Storing the flag on the record lets bindContentHolder reopen the panel when
                    // the row is bound again.
                    recordList.get(pos).isSolution = true;
                    // SNAP_TO_END lines up the target row's bottom edge with the list's bottom
                    // edge, which lifts the newly opened row above it into view.
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_END;
                        }
                    };

                    // A question row is never the last index, since that one is a footer or a
                    // header, so pos + 1 is always an existing position. Example: opening the
                    // answer at position 4 scrolls toward position 5.
                    smoothScroller.setTargetPosition(pos + 1);
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                } else {
                    recordList.get(pos).isSolution = false;
                    holder.lin_solution.setVisibility(View.GONE);
                    holder.btn_solution.setText("   View Solution   ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
                }
            }
        });
        // Passage records (IsPassage "1") get no solution button, so their answer panel cannot be
        // toggled from the row.
        if (recordList.get(pos).getIsPassage().equals("1")) {
            holder.btn_solution.setVisibility(View.GONE);
        }

        // Links tapped inside the question page load in the same web view; returning true tells
        // WebView the load is already handled.
        holder.qWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void bindFooterHolder(ViewHolderFooter holder, int pos) {
        // Unlike bindContentHolder, it clears the record's isSolution flag and closes the panel on
        // every bind, so the footer always comes back closed. Its toggle shows the same two styles
        // but starts no scroll.
        PrelimTestRecord item = getItem(pos);
        holder.setIsRecyclable(false);
        recordList.get(pos).isSolution = false;
        holder.lin_solution.setVisibility(View.GONE);
        holder.btn_solution.setText("   View Solution   ");
        holder.tvQueNO.setText(recordList.get(pos).getSubQuestionNo());

        // Same rule as for question rows: img, math or table markup goes to the web view, anything
        // else to tv_question, and exceptions are printed.
        try {
            if (recordList.get(pos).getQuestion().contains("<img") || recordList.get(pos).getQuestion().contains("<math") || recordList.get(pos).getQuestion().contains("<table")) {
                holder.qWebView.setVisibility(View.VISIBLE);
                holder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(recordList.get(pos).getQuestion())));
                holder.tv_question.setVisibility(View.GONE);
            } else {
                holder.tv_question.setText(Html.fromHtml(recordList.get(pos).getQuestion()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recordList.get(pos).getIsPassage().equals("1")) {
            holder.btn_solution.setVisibility(View.GONE);
        }

        holder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!recordList.get(pos).isSolution) {
                    // The flag is set before the views change; in every case the answer page is
                    // reloaded from the record on each opening.
                    recordList.get(pos).isSolution = true;
                    holder.lin_solution.setVisibility(View.VISIBLE);
                    holder.btn_solution.setText("    Hide Solution    ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
                    holder.sWebView.setVisibility(View.VISIBLE);
                    holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(recordList.get(pos).getAnswer())));
                } else {
                    recordList.get(pos).isSolution = false;
                    holder.lin_solution.setVisibility(View.GONE);
                    holder.btn_solution.setText("   View Solution   ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
                }
            }
        });
    }

    /**
     * Plain index into recordList; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public PrelimTestRecord getItem(int position) {
        return recordList.get(position);
    }

    /**
     * Holds only the text view that shows the section title.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {

        TextView tv_que_type;

        public ViewHolderHeader(View item) {
            super(item);
            tv_que_type = item.findViewById(R.id.tv_que_type);
        }
    }

    /**
     * Question-row holder; the footer holder looks up the same view ids, so both layouts must
     * contain all six.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {

        public ISccoreWebView qWebView, sWebView;
        public LinearLayout lin_solution;
        TextView tv_question, tvQueNO, btn_solution;

        public ViewHolderContent(View item) {
            super(item);

            btn_solution = item.findViewById(R.id.btn_solution);
            lin_solution = item.findViewById(R.id.lin_solution);
            tv_question = item.findViewById(R.id.tv_question);
            tvQueNO = item.findViewById(R.id.tvQueNO);
            qWebView = item.findViewById(R.id.qWebView);
            sWebView = item.findViewById(R.id.sWebView);

        }
    }

    class ViewHolderFooter extends RecyclerView.ViewHolder {

        public ISccoreWebView qWebView, sWebView;
        public LinearLayout lin_solution;
        TextView tv_question, tvQueNO, btn_solution;

        public ViewHolderFooter(View item) {
            super(item);

            btn_solution = item.findViewById(R.id.btn_solution);
            lin_solution = item.findViewById(R.id.lin_solution);
            tv_question = item.findViewById(R.id.tv_question);
            tvQueNO = item.findViewById(R.id.tvQueNO);
            qWebView = item.findViewById(R.id.qWebView);
            sWebView = item.findViewById(R.id.sWebView);
            // Starts closed with the View Solution label; bindFooterHolder sets the same state
            // again on each bind.
            lin_solution.setVisibility(View.GONE);
            btn_solution.setText("   View Solution   ");

        }
    }

    /**
     * Logs str in pieces of at most 4000 characters, recursing on the remainder, with the tag in
     * each log tag. Example: 9500 characters log as 4000, 4000 and then 1500.
     */
    public static void longInfo(String str, String tag) {
        if (str.length() > 4000) {
            Utils.Log("TAG " + tag + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), tag);
        } else
            Utils.Log("TAG " + tag + " -->", str);
    }


    /**
     * Wraps an HTML fragment in a complete page: a fixed head with a viewport meta tag and inline
     * CSS that forces the body, tables, table cells and table images to full width with 12px text,
     * then jqMath styles and scripts loaded from the app assets folder mathscribe, and finally the
     * fragment inside the body.
     */
    public static String getPrelimTestHeader(String canvasStr) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "    <head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "        <title>Question List</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +


                "        <style type=\"text/css\">\n" +
                "            body { width: 100% !important } \n" +
                "            table td{ width: auto !important } \n" +
                "            table th{ width: auto !important } \n" +
                "            table{ width: 100% !important }\n" +
                "            .table {\n" +
                "                width: 100% !important \n" +
                "            }\n" +
                "            .table tr td {\n" +
                "                vertical-align: top;\n" +
                "            }\n" +
                "            .question p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                " .sub p {\n" +
                "\tdisplay:inline;\n" +
                " }" +
                "            body * {\n" +
                "                font-size: 12px;\n" +
                "            }\n" +
                "            .answer p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                "            body {\n" +
                "                height: auto;\n" +
                "                margin: 0;\n" +
                "                padding: 0;\n" +
                "                font: 12pt \"Tahoma\";\n" +
                "            }\n" +
                "            * {\n" +
                "                box-sizing: border-box;\n" +
                "                -moz-box-sizing: border-box;\n" +
                "            }\n" +
                "            .page {\n" +
                "                width: 210mm;\n" +
                "                min-height: 297mm;\n" +
                "                padding: 0mm;\n" +
                "                margin: 10mm auto;\n" +
                "                /*border: 1px #D3D3D3 solid;*/\n" +
                "                /*border-radius: 5px;*/\n" +
                "                background: white;\n" +
                "                /*box-shadow: 0 0 5px rgba(0, 0, 0, 0.1);*/\n" +
                "            }\n" +
                "            .subpage {\n" +
                "                padding: 1cm;\n" +
                "                /*border: 5px red solid;*/\n" +
                "                height: 257mm;\n" +
                "                /*outline: 2cm #FFEAEA solid;*/\n" +
                "            }\n" +
                "\n" +
                "            @page {\n" +
                "                size: A4;\n" +
                "                margin: 0;\n" +
                "            }\n" +
                "            @media print {\n" +
                "                html, body {\n" +
                "                    width: 210mm;\n" +
                "                    height: 297mm;        \n" +
                "                }\n" +
                "                .page {\n" +
                "                    margin: 0;\n" +
                "                    border: initial;\n" +
                "                    border-radius: initial;\n" +
                "                    width: initial;\n" +
                "                    min-height: initial;\n" +
                "                    /*box-shadow: initial;*/\n" +
                "                    background: initial;\n" +
                "                    /*page-break-after: always;*/\n" +
                "                }\n" +
                "            }\n" +

                "      .tablenew tr td {\n" +
                "                 vertical-align: top; \n" +
                "              }" +
                "       .table tr.mtc td p{\n" +
                "                    margin: 0;\n" +
                "                 display: inline-block; \n" +
                "              } table img{\n" +
                "width:100% !important;\n" +
                "max-width:100% !important;\n" +
                "}" +
                "        </style>\n" +
                "\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/mathscribe/jqmath-0.4.3.css\">\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jquery-1.4.3.min.js\"></script>\n" +
                "\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jqmath-etc-0.4.6.min.js\"></script>\n" +

                "    </head>\n" +
                "    <body>\n");

        // The fragment is appended as it is, with no escaping; a null fragment appends the text
        // null.
        sb1.append(canvasStr);
        sb1.append("     </body></html>");
        return sb1.toString();
    }
}
