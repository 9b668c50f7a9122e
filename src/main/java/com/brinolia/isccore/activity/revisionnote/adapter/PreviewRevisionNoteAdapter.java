/*
 * Shows a list of TempQuestionTypes as question cards in a RecyclerView, with a header layout at
 * position 0, a footer layout at the last position and a content layout for every row between.
 * Each bind method decides how to show the question: markup with no image, math or table tag goes
 * into a TextView through Html.fromHtml, and anything else goes into an ISccoreWebView as a full
 * page built by getPrelimTestHeader. A solution button flips the item's isSolution flag and shows
 * the answer in a second web view. The flag lives on the shared list items, so it outlasts view
 * recycling, and content rows scroll the RecyclerView passed in when a solution opens.
 */
package com.brinolia.isccore.activity.revisionnote.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.tempmodel.TempQuestionTypes;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

/**
 * The view type depends only on position, not on anything in the item, so reordering the list
 * changes which layout each item gets.
 */
public class PreviewRevisionNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type codes are shared by getItemViewType, onCreateViewHolder and the switch in
     * onBindViewHolder, so all three must use the same values.
     */
    private static final int VIEW_TYPE_BLANK = 2;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Created once in the constructor from the given context and reused for every holder
     * inflation.
     */
    private LayoutInflater mInflater;
    /**
     * The adapter keeps the caller's list object itself, so the isSolution changes made by the
     * click handlers are visible to every other holder of that list.
     */
    List<TempQuestionTypes> stringArrayListHashMap;
    public Context context;
    /**
     * Used only by content rows, which need its layout manager to start a smooth scroll when a
     * solution is opened.
     */
    public RecyclerView recyclerView;

    /**
     * The context passed here is used for the inflater and for every color and drawable lookup, so
     * it must stay valid while the list is on screen.
     */
    public PreviewRevisionNoteAdapter(List<TempQuestionTypes> stringArrayListHashMap, Context context, RecyclerView recyclerView) {
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return  new ViewHolderHeader(mInflater.inflate(R.layout.custom_generate_paper_raw, parent, false));
        } else if (viewType == VIEW_TYPE_BLANK) {
            return new ViewHolderFooter(mInflater.inflate(R.layout.custom_generate_paper_footer, parent, false));
        }
        return new ViewHolderContent(mInflater.inflate(R.layout.custom_generate_paper_child_raw, parent, false));
    }

    @Override
    public int getItemCount() {
        // The header and footer are list items themselves, not extra rows; with 5 items, position
        // 0 is the header, positions 1 to 3 are content and position 4 is the footer.
        return stringArrayListHashMap.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Adds nothing to the superclass behaviour.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type means each cast matches the class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_HEADER:
                bindHeaderHolder((ViewHolderHeader) holder, position);
                break;
            case VIEW_TYPE_ITEM:
                bindContentHolder((ViewHolderContent) holder, position);
                break;
            case VIEW_TYPE_BLANK:
                bindFooterHolder((ViewHolderFooter) holder, position);
                break;
        }
    }

    /**
     * Binds the last list item, using the same rendering and solution toggle as the other rows but
     * without scrolling.
     */
    public void bindFooterHolder(final ViewHolderFooter holder, final int pos) {
        final TempQuestionTypes item = getItem(pos);

        // Numbers are one-based, so the footer at position 4 of a five-item list shows "5.".
        holder.tvQueNO.setText(pos + 1 + ".");

        // When the solution is closed, the panel is hidden and the button is given its outlined
        // "View Solution" look, so a reused view does not keep the open look of another item.
        if (!item.isSolution) {
            holder.lin_solution.setVisibility(View.GONE);
            holder.btn_solution.setText("   View Solution   ");
            holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
        }

        // This is a plain substring test on the raw markup: any "<img", "<math" or "<table" sends
        // the question to the web view, and everything else is parsed by Html.fromHtml, which
        // shows only simple inline formatting.
        if (!(stringArrayListHashMap.get(pos).getQuestion()).contains("<img") && !(stringArrayListHashMap.get(pos).getQuestion()).contains("<math") && !(stringArrayListHashMap.get(pos).getQuestion()).contains("<table")) {
            holder.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(pos).getQuestion()));
            holder.tv_question.setVisibility(View.VISIBLE);
            // Only one of the two question views is left visible, because a recycled holder may
            // have used the other one last time.
            holder.qWebView.setVisibility(View.GONE);
        } else {
            holder.qWebView.setVisibility(View.VISIBLE);
            // Image paths are rewritten by Utils.replaceImagesPath before the fragment is wrapped
            // into a full page with styles and scripts.
            holder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getQuestion())));
            holder.tv_question.setVisibility(View.GONE);
        }

        // The click handler captures pos from this bind and reads the item through the list at
        // click time, so the flag is changed on the list item rather than on a copy.
        holder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Opening sets the flag, restyles the button to its filled "Hide Solution" look
                // and loads the answer page into sWebView on every open.
                if (!stringArrayListHashMap.get(pos).isSolution) {
                    stringArrayListHashMap.get(pos).isSolution = true;

                    holder.lin_solution.setVisibility(View.VISIBLE);
                    holder.btn_solution.setText("  Hide Solution  ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
                    holder.sWebView.setVisibility(View.VISIBLE);

                    // The answer goes through the same path rewriting and page wrapping as the
                    // question, so its images and math render the same way.
                    holder.sWebView.loadHtmlFromLocal(PreviewRevisionNoteAdapter.getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));
                } else {
                    // Closing clears the flag and hides the panel; the answer page stays loaded in
                    // sWebView until the next open replaces it.
                    stringArrayListHashMap.get(pos).isSolution = false;

                    holder.lin_solution.setVisibility(View.GONE);
                    holder.btn_solution.setText("   View Solution   ");
                    holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
                }
            }
        });

        // JavaScript is enabled because the page from getPrelimTestHeader pulls in jQuery and the
        // jqMath scripts that lay out math markup.
        holder.qWebView.getSettings().setJavaScriptEnabled(true);

        // Returning true after loading the URL into the same view means a tapped link opens inside
        // this web view rather than being handed to another app.
        holder.qWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        holder.qWebView.getSettings().setAllowFileAccess(true);
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setDomStorageEnabled(true);
        holder.qWebView.getSettings().setUseWideViewPort(true);
        holder.qWebView.getSettings().setLoadWithOverviewMode(true);
        // The initial scale is given in percent, so 1 asks for the smallest zoom; with wide
        // viewport and overview mode the page opens zoomed out to the width of the view.
        holder.qWebView.setInitialScale(1);
        WebSettings settings = holder.qWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Uses List.get directly, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public TempQuestionTypes getItem(int position) {
        return stringArrayListHashMap.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a one-item list shows just a header and never a footer;
        // a two-item list has a header and a footer but no content rows.
        if (position == 0) return VIEW_TYPE_HEADER;
        return position == stringArrayListHashMap.size() - 1 ? VIEW_TYPE_BLANK : VIEW_TYPE_ITEM;
    }

    @SuppressLint("NewApi")
    public void bindHeaderHolder(final ViewHolderHeader header, final int position) {
        final TempQuestionTypes item = getItem(position);
        // Kept in one variable because it feeds both the number label and the "Q-" label below.
        int questionNumber = position + 1;

        header.tvQueNO.setText(questionNumber + ".");

        if (!item.isSolution) {
            header.lin_solution.setVisibility(View.GONE);
            header.btn_solution.setText("   View Solution   ");
            header.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            header.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
        }

        // The text branch sets the TextView text without changing which question view is visible,
        // so it relies on the header layout's starting visibilities.
        if (!(stringArrayListHashMap.get(position).getQuestion()).contains("<img") && !(stringArrayListHashMap.get(position).getQuestion()).contains("<math") && !(stringArrayListHashMap.get(position).getQuestion()).contains("<table")) {
            header.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(position).getQuestion()));
        } else {
            // With image, math or table markup the question is shown in the web view and the
            // TextView is hidden.
            header.qWebView.setVisibility(View.VISIBLE);
            header.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(position).getQuestion())));
            header.tv_question.setVisibility(View.GONE);
        }

        // Toggles the solution the same way as the footer row, without scrolling the list.
        header.btn_solution.setOnClickListener(view -> {

            if (!stringArrayListHashMap.get(position).isSolution) {
                stringArrayListHashMap.get(position).isSolution = true;

                header.lin_solution.setVisibility(View.VISIBLE);
                header.btn_solution.setText("  Hide Solution  ");
                header.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
                header.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
                header.sWebView.setVisibility(View.VISIBLE);

                header.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(position).getAnswer())));
            } else {
                stringArrayListHashMap.get(position).isSolution = false;

                header.lin_solution.setVisibility(View.GONE);
                header.btn_solution.setText("   View Solution   ");
                header.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                header.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
            }
        });

        // The question web view is configured the same way as in the other bind methods, including
        // JavaScript for the math scripts and in-view link handling.
        header.qWebView.getSettings().setJavaScriptEnabled(true);

        header.qWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        header.qWebView.getSettings().setAllowFileAccess(true);
        header.qWebView.getSettings().setJavaScriptEnabled(true);
        header.qWebView.getSettings().setDomStorageEnabled(true);
        header.qWebView.getSettings().setUseWideViewPort(true);
        header.qWebView.getSettings().setLoadWithOverviewMode(true);
        header.qWebView.setInitialScale(1);

        WebSettings settings = header.qWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The type is read from item 0; a header is only ever bound at position 0, so this is the
        // same item being bound.
        String replace = stringArrayListHashMap.get(0).getQuestionType();
        // With questionNumber 1 and a type of "MCQ" the label is "Q-1 MCQ", and it goes through
        // Html.fromHtml, so markup in the type is rendered.
        String s = "Q-" + questionNumber + " " + replace;
        header.tv_que_type.setText(Html.fromHtml(s));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindContentHolder(final ViewHolderContent content, final int pos) {
        final TempQuestionTypes item = getItem(pos);

        // Content rows sit at positions 1 to size-2, so they show numbers from 2 to size-1.
        content.tvQueNO.setText(pos + 1 + ".");

        if (!item.isSolution) {
            content.lin_solution.setVisibility(View.GONE);
            content.btn_solution.setText("   View Solution   ");
            content.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            content.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
        } else {
            content.lin_solution.setVisibility(View.VISIBLE);
            content.btn_solution.setText("  Hide Solution  ");
            content.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
            content.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
            content.sWebView.setVisibility(View.VISIBLE);
            // The answer page is loaded at bind time only when the item is already open; closed
            // items never load sWebView here.
            content.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(item.getAnswer())));
        }

        // Same markup test and view switching as the footer row.
        if (!(stringArrayListHashMap.get(pos).getQuestion()).contains("<img") && !(stringArrayListHashMap.get(pos).getQuestion()).contains("<math") && !(stringArrayListHashMap.get(pos).getQuestion()).contains("<table")) {
            content.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(pos).getQuestion()));
            content.tv_question.setVisibility(View.VISIBLE);
            content.qWebView.setVisibility(View.GONE);
        } else {
            content.qWebView.setVisibility(View.VISIBLE);
            content.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getQuestion())));
            content.tv_question.setVisibility(View.GONE);
        }

        content.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!stringArrayListHashMap.get(pos).isSolution) {
                    // The flag is set before the scroll is started, so any rebind during the
                    // scroll already shows this row as open.
                    stringArrayListHashMap.get(pos).isSolution = true;

                    // Scroll so the next item ends up at the bottom edge
                    RecyclerView.SmoothScroller smoothScroller = new
                            LinearSmoothScroller(context) {
                                @Override
                                protected int getVerticalSnapPreference() {
                                    return LinearSmoothScroller.SNAP_TO_END;
                                }
                            };
                    // pos+1 is always a valid position here, because content rows never sit at the
                    // last position, which always belongs to the footer.
                    smoothScroller.setTargetPosition(pos + 1);
                    // The scroll is handed to the RecyclerView's layout manager, which moves the
                    // list until the target row meets the bottom edge.
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);

                    content.lin_solution.setVisibility(View.VISIBLE);
                    content.btn_solution.setText("  Hide Solution  ");
                    content.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    content.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
                    content.sWebView.setVisibility(View.VISIBLE);

                    content.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));
                } else {
                    // Closing does not scroll back; the list stays where the earlier scroll left
                    // it.
                    stringArrayListHashMap.get(pos).isSolution = false;

                    content.lin_solution.setVisibility(View.GONE);
                    content.btn_solution.setText("   View Solution   ");
                    content.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    content.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
                }
            }
        });

        // Same web view configuration as the header and footer, repeated on every bind of a
        // content row.
        content.qWebView.getSettings().setJavaScriptEnabled(true);

        content.qWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        content.qWebView.getSettings().setAllowFileAccess(true);
        content.qWebView.getSettings().setJavaScriptEnabled(true);
        content.qWebView.getSettings().setDomStorageEnabled(true);
        content.qWebView.getSettings().setUseWideViewPort(true);
        content.qWebView.getSettings().setLoadWithOverviewMode(true);
        content.qWebView.setInitialScale(1);
        WebSettings settings = content.qWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

    }

    /**
     * Logs in pieces of at most 4000 characters, since logcat cuts off longer messages; a
     * 9000-character string is written as 4000, 4000 and then 1000 characters.
     */
    public static void longInfo(String str, String tag) {
        if (str.length() > 4000) {
            Log.i("TAG " + tag + " -->", str.substring(0, 4000));
            // The method calls itself on the rest of the string, so the depth of the recursion
            // grows with the length divided by 4000.
            longInfo(str.substring(4000), tag);
        } else
            Log.i("TAG " + tag + " -->", str);
    }

    /**
     * Only the header holder has tv_que_type, because only the header layout shows the question
     * type label.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {

        TextView tv_que_type, btn_solution, tv_question;
        TextView tvQueNO;
        public LinearLayout lin_solution;
        /**
         * qWebView shows questions that the TextView cannot render, and sWebView shows the answer
         * inside lin_solution.
         */
        public ISccoreWebView qWebView, sWebView;

        public ViewHolderHeader(View itemView) {
            super(itemView);

            tv_que_type = itemView.findViewById(R.id.tv_que_type);
            btn_solution = itemView.findViewById(R.id.btn_solution);
            lin_solution = itemView.findViewById(R.id.lin_solution);
            tv_question = itemView.findViewById(R.id.tv_question);
            tvQueNO = itemView.findViewById(R.id.tvQueNO);
            qWebView = itemView.findViewById(R.id.qWebView);
            sWebView = itemView.findViewById(R.id.sWebView);
        }
    }

    /**
     * Holds the same views as the header except the type label, looked up by the same ids in the
     * content layout.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {

        TextView btn_solution, tv_question;
        TextView tvQueNO;
        public LinearLayout lin_solution;
        public ISccoreWebView qWebView, sWebView;

        public ViewHolderContent(View itemView) {
            super(itemView);

            btn_solution = itemView.findViewById(R.id.btn_solution);
            lin_solution = itemView.findViewById(R.id.lin_solution);
            tv_question = itemView.findViewById(R.id.tv_question);
            tvQueNO = itemView.findViewById(R.id.tvQueNO);
            qWebView = itemView.findViewById(R.id.qWebView);
            sWebView = itemView.findViewById(R.id.sWebView);
        }
    }

    /**
     * Holds the same views as the content holder, looked up by the same ids in the footer layout.
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {

        TextView btn_solution, tv_question;
        TextView tvQueNO;
        public LinearLayout lin_solution;
        public ISccoreWebView qWebView, sWebView;

        public ViewHolderFooter(View itemView) {
            super(itemView);

            btn_solution = itemView.findViewById(R.id.btn_solution);
            lin_solution = itemView.findViewById(R.id.lin_solution);
            tv_question = itemView.findViewById(R.id.tv_question);
            tvQueNO = itemView.findViewById(R.id.tvQueNO);
            qWebView = itemView.findViewById(R.id.qWebView);
            sWebView = itemView.findViewById(R.id.sWebView);
        }
    }

    /**
     * Wraps an HTML fragment in a full page with a device-width viewport, CSS that forces tables
     * and the images in them to full width, small body fonts and A4 page and print rules. It also
     * links a stylesheet and the jQuery and jqMath scripts from the app's assets, which is why
     * every web view that loads it enables JavaScript. It is static so that question and answer
     * views alike can call it.
     */
    public static String getPrelimTestHeader(String content) {

        String strHeader = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "    <head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "        <title>Question List</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">        <style type=\"text/css\">\n" +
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
                "            }" + "\n\n" +
                " .sub p {\n" +
                "\tdisplay:inline;\n" +
                " }"+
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
                "              } " +

                "table img{\n" +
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
                "    <body>\n";
        // The content is added to the body as given, with no escaping, so it must already be HTML;
        // a null content would be added as the text "null" by Java string concatenation.
        strHeader += content + "     </body></html>";

        return strHeader;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
