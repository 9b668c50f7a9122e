/*
 * Shows a paper's questions in a RecyclerView, one row per list item, each with a question number,
 * the question body and a button that expands or collapses the item's solution. Items flagged
 * isHeader use a header layout that adds a question-type line; the last item, unless it is a
 * header, uses a footer layout; every other item uses a content layout. The shared state is each
 * item's isSolution flag: every bind reads it to set the row's expanded or collapsed look, and the
 * button's click listener flips it, scrolls the row to the top and restyles the button. Question
 * and answer HTML is wrapped by getPrelimTestHeader into a full styled page before it is loaded
 * into a web view.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.fragment.GeneratePaperSolutionFragment;
import com.brinolia.isccore.tempmodel.SetPaperQuestionAndTypes;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

public class GeneratePaperSolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Replaced in the constructor by the caller's list, which is stored as the same reference, so
     * isSolution flags set here are seen by whoever owns that list. List order is display order,
     * and position plus one is the printed question number.
     */
    private ArrayList<SetPaperQuestionAndTypes> stringArrayListHashMap = new ArrayList<>();
    private LayoutInflater mInflater;
    int clickedPos=-1;
    public Context context;
    /**
     * These three values are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Used only by scrollRecycler to reach its layout manager, so this RecyclerView must have a
     * layout manager by the time any solution button is tapped.
     */
    public RecyclerView recyclerView;
    public GeneratePaperSolutionAdapter(ArrayList<SetPaperQuestionAndTypes> stringArrayListHashMap, Context context, RecyclerView recyclerView){
        this.stringArrayListHashMap=stringArrayListHashMap;
        this.context =context;
        // The inflater is built once from the context and reused for every row created in
        // onCreateViewHolder.
        this.mInflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any view type other than header or footer, including VIEW_TYPE_ITEM, gets the content
        // layout, so each type from getItemViewType maps to exactly one holder class.
        if (viewType == VIEW_TYPE_HEADER) {
            return new ViewHolderHeader(mInflater.inflate(R.layout.custom_generate_paper_raw, viewGroup, false));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new ViewHolderFooter(mInflater.inflate(R.layout.custom_generate_paper_footer, viewGroup, false));
        } else {
            return new ViewHolderContent(mInflater.inflate(R.layout.custom_generate_paper_child_raw, viewGroup, false));
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer rows are list items themselves, not extra rows, so the count is
        // exactly the list size.
        return stringArrayListHashMap.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps each cast in step with the holder class
        // that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                bindHeaderHolder((ViewHolderHeader) holder, position);
                break;
            case VIEW_TYPE_ITEM:
                bindContentHolder((ViewHolderContent) holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                bindFooterHolder((ViewHolderFooter) holder, position);
                break;

        }
    }

    @SuppressLint("NewApi")
    public void bindHeaderHolder(final ViewHolderHeader headerHolder, final int pos) {
      final SetPaperQuestionAndTypes item = getItem(pos);

        // The number shown is position plus one, so position 0 shows "1." and position 4 shows
        // "5.".
        int questionNo =pos+1;

        // Holders are recycled, so the solution area must be set from this item's flag on every
        // bind; otherwise a reused row could keep the previous item's expanded or collapsed look.
        if(!stringArrayListHashMap.get(pos).isSolution){
            hideSolutionHeader(pos,headerHolder);
        }else {
            showSolutionHeader(pos,headerHolder);
            // The answer HTML has its image paths rewritten by Utils.replaceImagesPath, is wrapped
            // into a full page, and is loaded only when the item is expanded.
            headerHolder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));
        }

        headerHolder.tvQueNO.setText(questionNo+".");
        // GeneratePaperSolutionFragment.pageNumber is static, so every header bound at the same
        // time shows the same Q number; with pageNumber 0 and type "MCQ" the label reads "Q-1
        // MCQ". Html.fromHtml lets the type text carry markup.
        headerHolder.tv_que_type.setText(Html.fromHtml("Q-"+(GeneratePaperSolutionFragment.pageNumber + 1)+" "+stringArrayListHashMap.get(pos).getQuestionType()));

        // Questions with images, math or tables are rendered in the web view instead of the text view
        if(stringArrayListHashMap.get(pos).getQuestion().contains("<img")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<math")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<table") ){

            headerHolder.qWebView.setVisibility(View.VISIBLE);

            headerHolder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getQuestion())));

            headerHolder.tv_question.setVisibility(View.GONE);

        }else {
            // Both visibilities are set here as well as in the branch above, because a recycled
            // holder may still show the web view from an item that had images, math or tables.
            headerHolder.qWebView.setVisibility(View.GONE);
            headerHolder.tv_question.setVisibility(View.VISIBLE);
            headerHolder.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(pos).getQuestion()));
        }


        // Items whose isPassage value is "1" get no solution button; equals is called on the
        // returned value, so getIsPassage must not return null.
        if(stringArrayListHashMap.get(pos).getIsPassage().equals("1")){
            headerHolder.btn_solution.setVisibility(View.GONE);
        }else {
            headerHolder.btn_solution.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind and captures the bind-time position, replacing the
        // listener the recycled holder had for its previous item.
        headerHolder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                if(!stringArrayListHashMap.get(pos).isSolution){
                    // The flag is set before scrolling so that, if the scroll rebinds this row,
                    // the bind step above already shows it expanded.
                    stringArrayListHashMap.get(pos).isSolution=true;
                    scrollRecycler(pos);
                    showSolutionHeader(pos,headerHolder);
                    headerHolder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));
                }else {
                    stringArrayListHashMap.get(pos).isSolution=false;
                    // Collapsing only hides the solution area and restyles the button; the answer
                    // already loaded in sWebView is left in place.
                    hideSolutionHeader(pos,headerHolder);

                }
            }
        });

       // Only the question web view gets these settings; sWebView is not configured in this
       // method.
       webViewSettingHeader(headerHolder);


    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindContentHolder(final ViewHolderContent holder, final int pos) {

        // Follows the same steps as bindHeaderHolder for ordinary rows, without the question-type
        // label.
        final SetPaperQuestionAndTypes item = getItem(pos);

        int questionNo =pos+1;

        // Set from the flag on each bind for the same recycling reason as in the header binding.
        if(!stringArrayListHashMap.get(pos).isSolution){
            hideSolutionContent(pos,holder);
        }else {
            showSolutionContent(pos,holder);
            holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));
        }

        holder.tvQueNO.setText(questionNo+".");

        // The same tag check as for headers picks the web view for images, math or tables and the
        // text view for everything else.
        if(stringArrayListHashMap.get(pos).getQuestion().contains("<img")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<math")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<table") ){
            holder.qWebView.setVisibility(View.VISIBLE);

            holder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getQuestion())));

            holder.tv_question.setVisibility(View.GONE);

        }else {
            // Resets both views, since a reused holder may still show the web view from an earlier
            // item.
            holder.qWebView.setVisibility(View.GONE);
            holder.tv_question.setVisibility(View.VISIBLE);
            holder.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(pos).getQuestion()));

        }


        // A passage item, whose isPassage value is "1", gets no solution button, while all other
        // items show it.
        if(stringArrayListHashMap.get(pos).getIsPassage().equals("1")){
            holder.btn_solution.setVisibility(View.GONE);
        }else {
            holder.btn_solution.setVisibility(View.VISIBLE);
        }


        holder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Flips the item's flag; expanding sets it, scrolls the row to the top, shows the
                // solution area and loads the answer, while collapsing clears it and hides the
                // area.
                if(!stringArrayListHashMap.get(pos).isSolution){
                    stringArrayListHashMap.get(pos).isSolution=true;
                    scrollRecycler(pos);
                    showSolutionContent(pos,holder);
                    holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));

                }else {
                    stringArrayListHashMap.get(pos).isSolution=false;
                    hideSolutionContent(pos,holder);


                }
            }
        });


        // Applies the question web view settings after the content for this bind has been chosen.
        webViewSettingContent(holder);

    }

    /**
     * Binds the last row with the footer layout, collapsing the solution when the item's flag is
     * off and choosing the text or web view for the question by the same tag check.
     */
    public void bindFooterHolder(final ViewHolderFooter holder, final int pos) {
        final SetPaperQuestionAndTypes item = getItem(pos);

        int questionNo =pos+1;

        if(!stringArrayListHashMap.get(pos).isSolution){
            hideSolutionFooter(pos,holder);
        }

        holder.tvQueNO.setText(questionNo+".");

        if(stringArrayListHashMap.get(pos).getQuestion().contains("<img")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<math")
                || stringArrayListHashMap.get(pos).getQuestion().contains("<table") ){
            holder.qWebView.setVisibility(View.VISIBLE);

            // The question is wrapped by getPrelimTestHeader, like in the other rows, so the
            // footer's web view gets the same styles and math scripts.
            holder.qWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getQuestion())));

            holder.tv_question.setVisibility(View.GONE);

        }else {
            holder.tv_question.setText(Html.fromHtml(stringArrayListHashMap.get(pos).getQuestion()));

        }


        if(stringArrayListHashMap.get(pos).getIsPassage().equals("1")){
            holder.btn_solution.setVisibility(View.GONE);
        }


        holder.btn_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Expanding here shows the solution area before scrolling; both steps finish
                // before the answer is loaded into sWebView.
                if(!stringArrayListHashMap.get(pos).isSolution){
                    stringArrayListHashMap.get(pos).isSolution=true;
                    showSolutionFooter(pos,holder);
                    scrollRecycler(pos);
                    holder.sWebView.loadHtmlFromLocal(getPrelimTestHeader(Utils.replaceImagesPath(stringArrayListHashMap.get(pos).getAnswer())));

                }else {
                    // Collapsing clears the flag so the next bind of this item also shows it
                    // collapsed.
                    stringArrayListHashMap.get(pos).isSolution=false;
                    hideSolutionFooter(pos,holder);


                }
            }
        });


        // Same question web view settings as the header and content rows.
        webViewSettingFooter(holder);
    }


    /**
     * Reads the list directly, so a position outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public SetPaperQuestionAndTypes getItem(int position) {
        return stringArrayListHashMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a slot in the list rather than a particular
        // question.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A header flag wins over position; otherwise only the last index is a footer. For three
        // items with no header flag, positions 0 and 1 are items and 2 is the footer; if item 2 is
        // flagged, it is a header and no footer appears. A one-item list without the flag is a
        // footer.
        return getItem(position).isHeader ? VIEW_TYPE_HEADER :
                position == stringArrayListHashMap.size() - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;

    }


    // Logs long text in chunks of 4000 characters
    public static void longInfo(String str, String TAG) {
        // Recurses on the remainder, so 9000 characters are logged as 4000, 4000 and 1000 in three
        // calls; an empty string is logged once as-is.
        if (str.length() > 4000) {
            Utils.Log("TAG "+TAG+" -->",str.substring(0, 4000));

            longInfo(str.substring(4000),TAG);
        } else
            Utils.Log("TAG "+TAG+" -->",str);
    }


    
    /**
     * Looks up the content row's views once per holder, so each bind only sets values;
     * btn_solution is a TextView used as the toggle.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {
        TextView btn_solution,tv_question,tvQueNO;
        public LinearLayout lin_solution;
        public ISccoreWebView qWebView;
        public ISccoreWebView sWebView;


        public ViewHolderContent(View itemView) {
            super(itemView);
            btn_solution=itemView.findViewById(R.id.btn_solution);
            lin_solution=itemView.findViewById(R.id.lin_solution);
            tv_question=itemView.findViewById(R.id.tv_question);
            tvQueNO=itemView.findViewById(R.id.tvQueNO);
            qWebView=itemView.findViewById(R.id.qWebView);
            sWebView=itemView.findViewById(R.id.sWebView);
        }
    }
    /**
     * The header layout must provide every id used by the content holder plus tv_que_type, which
     * carries the question-type label.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView btn_solution,tv_question,tvQueNO,tv_que_type;
        public LinearLayout lin_solution;
        public ISccoreWebView qWebView;
        public ISccoreWebView sWebView;


        public ViewHolderHeader(View itemView) {
            super(itemView);
            btn_solution=itemView.findViewById(R.id.btn_solution);
            lin_solution=itemView.findViewById(R.id.lin_solution);
            tv_question=itemView.findViewById(R.id.tv_question);
            tv_que_type=itemView.findViewById(R.id.tv_que_type);
            tvQueNO=itemView.findViewById(R.id.tvQueNO);
            qWebView=itemView.findViewById(R.id.qWebView);
            sWebView=itemView.findViewById(R.id.sWebView);
        }
    }
    /**
     * Looks up the footer row's views, which use the same ids as the content holder.
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {
        TextView btn_solution,tv_question,tvQueNO;
        public LinearLayout lin_solution;
        public ISccoreWebView qWebView;
        public ISccoreWebView sWebView;


        public ViewHolderFooter(View itemView) {
            super(itemView);
            btn_solution=itemView.findViewById(R.id.btn_solution);
            lin_solution=itemView.findViewById(R.id.lin_solution);
            tv_question=itemView.findViewById(R.id.tv_question);
            tvQueNO=itemView.findViewById(R.id.tvQueNO);
            qWebView=itemView.findViewById(R.id.qWebView);
            sWebView=itemView.findViewById(R.id.sWebView);
        }
    }

    public static String getPrelimTestHeader(String question) {

        return "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "    <head>\n"+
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
                "	display:inline;\n" +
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
                "    <body>\n" +
                question +
                "     </body></html>";
    }
    public void scrollRecycler(int pos){
        // An anonymous LinearSmoothScroller is used only to override where the target row comes to
        // rest.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override 
            protected int getVerticalSnapPreference() {
                // Aligns the target row's top edge with the top of the list rather than scrolling
                // only as far as needed to show it.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // The target is the row at pos, snapped to the start of the list, so the expanded row and
        // its solution come into view.
        smoothScroller.setTargetPosition(pos);
        // Throws if the RecyclerView has no layout manager, so one must be set before any solution
        // button is tapped.
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }
    /**
     * Collapses the solution area and gives the button an outlined look in the primary colour; the
     * three hide methods are the same apart from their holder type.
     */
    public void hideSolutionHeader(int pos ,GeneratePaperSolutionAdapter.ViewHolderHeader holder){
        holder.lin_solution.setVisibility(View.GONE);
        // The label is padded with spaces, and the show methods use a label of the same padded
        // width, so the button keeps about the same size when toggled.
        holder.btn_solution.setText("   View Solution   ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
    }

    public void hideSolutionFooter(int pos ,GeneratePaperSolutionAdapter.ViewHolderFooter holder){
        holder.lin_solution.setVisibility(View.GONE);
        holder.btn_solution.setText("   View Solution   ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
    }

    public void hideSolutionContent(int pos ,GeneratePaperSolutionAdapter.ViewHolderContent holder){
        holder.lin_solution.setVisibility(View.GONE);
        holder.btn_solution.setText("   View Solution   ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_line));
    }

    /**
     * Expands the solution area with a filled button and white text, and makes sWebView visible;
     * it does not load the answer, so callers load it afterwards.
     */
    public void showSolutionHeader(int pos ,GeneratePaperSolutionAdapter.ViewHolderHeader holder){

        holder.lin_solution.setVisibility(View.VISIBLE);
        holder.btn_solution.setText("    Hide Solution    ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
        holder.sWebView.setVisibility(View.VISIBLE);

    }

    /**
     * Same expanded style as showSolutionHeader, applied to the footer row's views.
     */
    public void showSolutionFooter(int pos ,GeneratePaperSolutionAdapter.ViewHolderFooter holder){

        holder.lin_solution.setVisibility(View.VISIBLE);
        holder.btn_solution.setText("    Hide Solution    ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
        holder.sWebView.setVisibility(View.VISIBLE);

    }

    /**
     * Same expanded style as showSolutionHeader, applied to a content row's views.
     */
    public void showSolutionContent(int pos ,GeneratePaperSolutionAdapter.ViewHolderContent holder){

        holder.lin_solution.setVisibility(View.VISIBLE);
        holder.btn_solution.setText("    Hide Solution    ");
        holder.btn_solution.setTextColor(context.getResources().getColor(R.color.colorWhite));
        holder.btn_solution.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_button));
        holder.sWebView.setVisibility(View.VISIBLE);

    }

    /**
     * JavaScript runs the jqMath scripts in the wrapped page, and file access lets it load them
     * from the asset URLs. Wide viewport, overview mode and an initial scale of 1 let the page
     * zoom out to fit the view's width, and both zoom controls are turned off.
     */
    public void webViewSettingHeader(GeneratePaperSolutionAdapter.ViewHolderHeader holder){
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setAllowFileAccess(true);
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setDomStorageEnabled(true);
        holder.qWebView.getSettings().setUseWideViewPort(true);
        holder.qWebView.getSettings().setBuiltInZoomControls(false);
        holder.qWebView.getSettings().setDisplayZoomControls(false);
        holder.qWebView.getSettings().setLoadWithOverviewMode(true);
        holder.qWebView.setInitialScale(1);

    }
    /**
     * Applies the same question web view settings to the footer row.
     */
    public void webViewSettingFooter(GeneratePaperSolutionAdapter.ViewHolderFooter holder){
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setAllowFileAccess(true);
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setDomStorageEnabled(true);
        holder.qWebView.getSettings().setUseWideViewPort(true);
        holder.qWebView.getSettings().setBuiltInZoomControls(false);
        holder.qWebView.getSettings().setDisplayZoomControls(false);
        holder.qWebView.getSettings().setLoadWithOverviewMode(true);
        holder.qWebView.setInitialScale(1);

    }public void webViewSettingContent(GeneratePaperSolutionAdapter.ViewHolderContent holder){
        // Applies the same question web view settings to content rows, turning on JavaScript and
        // file access and fitting the page to the view's width.
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setAllowFileAccess(true);
        holder.qWebView.getSettings().setJavaScriptEnabled(true);
        holder.qWebView.getSettings().setDomStorageEnabled(true);
        holder.qWebView.getSettings().setUseWideViewPort(true);
        holder.qWebView.getSettings().setBuiltInZoomControls(false);
        holder.qWebView.getSettings().setDisplayZoomControls(false);
        holder.qWebView.getSettings().setLoadWithOverviewMode(true);
        holder.qWebView.setInitialScale(1);

    }
}
