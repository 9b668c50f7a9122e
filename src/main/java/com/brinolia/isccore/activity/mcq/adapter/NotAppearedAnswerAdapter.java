/*
 * Binds a list of multiple-choice questions into rows. Each row shows the question, up to four
 * options with the correct ones marked, and an explanation panel opened and closed by a button.
 * One row layout serves every position. bindItemHolder resets the row's option markers and panel,
 * then sends each piece of text either to a web view, when it holds <img, <math or <table, or to a
 * TextView through Html.fromHtml. The click listener set on each bind flips the panel and button
 * style for that row alone, while the context and isSolution are static and shared by every
 * adapter instance.
 */
package com.brinolia.isccore.activity.mcq.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.TestSummary;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotAppearedAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private View mHeaderView;
    private LayoutInflater mInflater;
    private ArrayList<McqQuestion> mItems;
    McqQuestion mcqQueObj;
    private List<TestSummary> moviesList;
    /**
     * Static, so each new adapter overwrites it for all instances. It holds the application
     * context, which this class uses only to look up colors and drawables.
     */
    public static Context mContext;
    public boolean isPosition =  true;


    /**
     * Static flag shared by every row and every adapter instance. Each bind sets it false, and
     * each click sets it to match the panel it just opened or closed.
     */
    public static boolean isSolution = true;


    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear on the
     * next bind.
     */
    public NotAppearedAnswerAdapter(Context context, ArrayList<McqQuestion> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mContext = context.getApplicationContext();
    }


    @Override
    public int getItemCount() {
        // Needs a non-null list. NotAppearedFragment only builds this adapter when its list is
        // non-null and non-empty.
        return mItems.size();
    }

    public McqQuestion getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
            v = mInflater.inflate(R.layout.custom_correct_question_raw, parent, false);

        return new ItemViewHolder(v);
    }

    /**
     * setBackground, used while binding, needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This check always passes, because getItemViewType returns VIEW_TYPE_ITEM for every
        // position.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            bindItemHolder(mItems.get(position), itemHolder, position);
        }
    }

    /**
     * Binds one row in a fixed order: number, question, level, reset of markers and panel,
     * solution, options a to d, then the click listener. Holders are recycled across positions,
     * which is why markers and panel are reset before anything is marked.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void bindItemHolder(final McqQuestion question, final ItemViewHolder holder, int pos) {


        // Numbering shown to the user is one-based, so position 0 displays "1".
        holder.tvQueNO.setText("" + (pos + 1));

        // Any of the three tags sends the raw HTML to the web view and hides the TextView. For
        // example, text with <sup> but no image, math or table goes to the TextView through
        // Html.fromHtml and keeps its spans.
        if (question.getQuestion().contains("<img") || question.getQuestion().contains("<math")
                || question.getQuestion().contains("<table")) {
            holder.qWbeView.setVisibility(View.VISIBLE);
            holder.tv_question.setVisibility(View.GONE);
            holder.qWbeView.loadHtmlFromLocal(question.getQuestion());
        } else {
            holder.qWbeView.setVisibility(View.GONE);
            holder.tv_question.setVisibility(View.VISIBLE);
            holder.tv_question.setText(Html.fromHtml(question.getQuestion()));
        }
        // A level ID of 3 shows as "(Level 3)".
        holder.tv_level.setText("(Level " + question.getQuestionLevelID() + ")");

        // Resource 0 clears the background. This wipes any correct-answer circle a recycled row
        // may still carry from another question, before this question's correct options are
        // marked.
        holder.tv_a.setBackgroundResource(0);
        holder.tv_b.setBackgroundResource(0);
        holder.tv_c.setBackgroundResource(0);
        holder.tv_d.setBackgroundResource(0);



        // Each bind hides the panel and gives the button its label and outline style, so the next
        // click opens the panel.
        NotAppearedAnswerAdapter.isSolution = false;
        holder.lin_solution.setVisibility(View.GONE);
        holder.btn_solution.setText("  Explanation  ");
        holder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.btn_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));

        if (question != null) {
            // The button is hidden when the solution is empty. Otherwise the button shows, and the
            // panel's content is filled only if the question also has at least one option.
            if (question.getSolution().equals(null) || question.getSolution().equals("")) {
                holder.btn_solution.setVisibility(View.GONE);
            } else {
                holder.btn_solution.setVisibility(View.VISIBLE);
                if (question != null && !TextUtils.isEmpty(question.getSolution()) && question.optionsArray != null && question.optionsArray.size() > 0) {
                    // Same tag test as for the question: HTML with images, math or tables goes to
                    // the solution web view, and anything else becomes plain text.
                    if (question.getSolution().contains("<img") || question.getSolution().contains("<math")
                            || question.getSolution().contains("<table")) {

                        holder.web_solution.setVisibility(View.VISIBLE);
                        holder.tv_solution.setVisibility(View.GONE);
                        holder.web_solution.loadHtmlFromLocal(question.getSolution());

                    } else {

                        holder.web_solution.setVisibility(View.GONE);
                        holder.tv_solution.setVisibility(View.VISIBLE);
                        // toString drops the spans Html.fromHtml made, and trim removes the line
                        // breaks it adds after block tags, so "<p>x</p>" shows as "x".
                        holder.tv_solution.setText(Html.fromHtml(question.getSolution()).toString().trim());
                    }
                }

            }

        }


        // Options map by index to rows a to d, index 0 to a through index 3 to d, and later
        // entries are not shown. Each slot is checked against the list size first, so a two-option
        // question fills only a and b.
        if (question != null && question.optionsArray != null && question.optionsArray.size() > 0) {
            if (!question.optionsArray.get(0).getOptions().isEmpty()
                    && !question.optionsArray.get(0).getOptions().equalsIgnoreCase("")) {

                holder.lin_a.setVisibility(View.VISIBLE);
                if (question.optionsArray.get(0).getOptions().contains("<img") || question.optionsArray.get(0).getOptions().contains("<math")
                        || question.optionsArray.get(0).getOptions().contains("<table")) {
                    holder.aWebView.setVisibility(View.VISIBLE);
                    holder.ans_a.setVisibility(View.GONE);
                    holder.aWebView.loadHtmlFromLocal(TextUtils.isEmpty(question.optionsArray.get(0).getOptions()) ? "" : question.optionsArray.get(0).getOptions());
                } else {
                    holder.aWebView.setVisibility(View.GONE);
                    holder.ans_a.setVisibility(View.VISIBLE);
                    holder.ans_a.setText(Html.fromHtml(question.optionsArray.get(0).getOptions()).toString().trim());
                }


                // isCorrect is a string, and "1" marks the option correct by giving its marker the
                // right-answer circle. Each option is tested on its own, so more than one can be
                // marked.
                if (question.optionsArray.get(0).isCorrect.equalsIgnoreCase("1")) {
                    holder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                }
            }

            if (question.optionsArray.size() > 1 && !question.optionsArray.get(1).getOptions().isEmpty() && !question.optionsArray.get(1).getOptions().equalsIgnoreCase("")) {
                holder.lin_b.setVisibility(View.VISIBLE);
                if (question.optionsArray.get(1).getOptions().contains("<img") || question.optionsArray.get(1).getOptions().contains("<math")
                        || question.optionsArray.get(1).getOptions().contains("<table")) {
                    holder.bWebView.setVisibility(View.VISIBLE);
                    holder.ans_b.setVisibility(View.GONE);
                    holder.bWebView.loadHtmlFromLocal(TextUtils.isEmpty(question.optionsArray.get(1).getOptions()) ? "" : question.optionsArray.get(1).getOptions());
                } else {
                    holder.bWebView.setVisibility(View.GONE);
                    holder.ans_b.setVisibility(View.VISIBLE);
                    holder.ans_b.setText(Html.fromHtml(question.optionsArray.get(1).getOptions()).toString().trim());
                }


                if (question.optionsArray.get(1).isCorrect.equalsIgnoreCase("1")) {
                    holder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                }
            }

            if (question.optionsArray.size() > 2 && !question.optionsArray.get(2).getOptions().isEmpty() && !question.optionsArray.get(2).getOptions().equalsIgnoreCase("")) {
                holder.lin_c.setVisibility(View.VISIBLE);
                if (question.optionsArray.get(2).getOptions().contains("<img") || question.optionsArray.get(2).getOptions().contains("<math")
                        || question.optionsArray.get(2).getOptions().contains("<table")) {
                    holder.cWebView.setVisibility(View.VISIBLE);
                    holder.ans_c.setVisibility(View.GONE);
                    holder.cWebView.loadHtmlFromLocal(TextUtils.isEmpty(question.optionsArray.get(2).getOptions()) ? "" : question.optionsArray.get(2).getOptions());
                } else {
                    holder.cWebView.setVisibility(View.GONE);
                    holder.ans_c.setVisibility(View.VISIBLE);
                    holder.ans_c.setText(Html.fromHtml(question.optionsArray.get(2).getOptions()).toString().trim());
                }


                if (question.optionsArray.get(2).isCorrect.equalsIgnoreCase("1")) {
                    Utils.Log("TAG", "Position :->" + pos + "  -> 2");
                    holder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                }
            }
            if (question.optionsArray.size() > 3 && !question.optionsArray.get(3).getOptions().isEmpty() && !question.optionsArray.get(3).getOptions().equalsIgnoreCase("")) {

                holder.lin_d.setVisibility(View.VISIBLE);
                if (question.optionsArray.get(3).getOptions().contains("<img") || question.optionsArray.get(3).getOptions().contains("<math")
                        || question.optionsArray.get(3).getOptions().contains("<table")) {
                    holder.dWebView.setVisibility(View.VISIBLE);
                    holder.ans_d.setVisibility(View.GONE);
                    holder.dWebView.loadHtmlFromLocal(TextUtils.isEmpty(question.optionsArray.get(3).getOptions()) ? "" : question.optionsArray.get(3).getOptions());
                } else {
                    holder.dWebView.setVisibility(View.GONE);
                    holder.ans_d.setVisibility(View.VISIBLE);
                    holder.ans_d.setText(Html.fromHtml(question.optionsArray.get(3).getOptions()).toString().trim());
                }

                if (question.optionsArray.get(3).isCorrect.equalsIgnoreCase("1")) {

                    holder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                }
            }


        }

        // A click reads this row's panel. From hidden it shows the panel, the button reads "Back"
        // and is filled. From shown it hides the panel, the button reads "Explanation" and is
        // outlined. The spaces around both labels are part of the shown text.
        holder.btn_solution.setOnClickListener(view -> {
            // The decision reads this row's panel visibility, not the shared isSolution flag, so
            // rows toggle independently. holder is the one captured at bind time, and rebinding
            // replaces this listener.
            if (holder.lin_solution.getVisibility() != View.VISIBLE) {
                isSolution = true;
                holder.lin_solution.setVisibility(View.VISIBLE);
                holder.btn_solution.setText("    Back    ");
                holder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.btn_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_button));
            } else {
                isSolution = false;
                holder.lin_solution.setVisibility(View.GONE);
                holder.btn_solution.setText("  Explanation  ");
                holder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.btn_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));
            }

        });
    }

    /**
     * Every position is an item, so no header row is ever produced.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }



    /**
     * Looks up every row view once per inflated row. ans_a to ans_d hold option text, tv_a to tv_d
     * are the markers whose background shows correctness, and each lin_a to lin_d is made visible
     * when its option has text.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ISccoreWebView aWebView;
        public ISccoreWebView bWebView;
        public ISccoreWebView cWebView;
        public ISccoreWebView dWebView;
        public ISccoreWebView qWbeView;
        public TextView btn_solution;
        public LinearLayout lin_solution;
        public TextView tv_solution;
        public ISccoreWebView web_solution;

        public TextView tvQueNO,ans_a,tv_a,ans_b,tv_b,ans_c,tv_c,ans_d,tv_d,tv_level,tv_question;
        public LinearLayout lin_a, lin_b, lin_c, lin_d;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvQueNO=itemView.findViewById(R.id.tvQueNO);
            tv_question = itemView.findViewById(R.id.tv_q);
            btn_solution = itemView.findViewById(R.id.btn_solution);
            tv_solution = itemView.findViewById(R.id.tv_solution);
            web_solution = itemView.findViewById(R.id.web_solution);
            lin_solution = itemView.findViewById(R.id.lin_solution);

            qWbeView = itemView.findViewById(R.id.qWebView);
            aWebView = itemView.findViewById(R.id.aWebView);
            bWebView = itemView.findViewById(R.id.bWebView);
            cWebView = itemView.findViewById(R.id.cWebView);
            dWebView = itemView.findViewById(R.id.dWebView);

            lin_a = itemView.findViewById(R.id.lin_a);
            lin_b = itemView.findViewById(R.id.lin_b);
            lin_c = itemView.findViewById(R.id.lin_c);
            lin_d = itemView.findViewById(R.id.lin_d);
            tv_question = itemView.findViewById(R.id.tv_q);

            tv_a = itemView.findViewById(R.id.tv_a);
            tv_b = itemView.findViewById(R.id.tv_b);
            tv_c = itemView.findViewById(R.id.tv_c);
            tv_d = itemView.findViewById(R.id.tv_d);

            ans_a = itemView.findViewById(R.id.a_ans);
            ans_b = itemView.findViewById(R.id.b_ans);
            ans_c = itemView.findViewById(R.id.c_ans);
            ans_d = itemView.findViewById(R.id.d_ans);
            tv_level = itemView.findViewById(R.id.tv_level);
        }
    }

    /**
     * Wraps a view with no extra lookups. onCreateViewHolder never creates it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
