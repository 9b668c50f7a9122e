/*
 * Shows a list of answered multiple-choice questions in a RecyclerView, one row per McqQuestion,
 * marking the option the user picked, the right option and an optional explanation.
 * onCreateViewHolder inflates the same row layout for every position, and bindItemHolder fills it
 * with the question number, question text, level, up to four options and the solution panel. Text
 * containing img, math or table tags is loaded into ISccoreWebView instances, and other HTML is
 * rendered in plain TextViews. Rows are recycled, so each bind resets backgrounds, visibility and
 * button state before applying the current question. The static mContext and isSolution are shared
 * by every adapter instance.
 */
package com.brinolia.isccore.activity.mcq.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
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

public class CorrectAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private static final int VIEW_TYPE_HEADER = 0;
    /**
     * getItemViewType returns VIEW_TYPE_ITEM for every position, so onBindViewHolder binds every
     * row through its item branch.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    public boolean isPosition = true;
    /**
     * Holds the application context rather than the one passed in, and each new adapter overwrites
     * it for all instances; binding and click handling read colors and drawables from it.
     */
    public static Context mContext;

    private List<TestSummary> moviesList;
    /**
     * The caller's list is stored by reference, so changes made to it elsewhere show up here only
     * after the adapter is notified.
     */
    private ArrayList<McqQuestion> mItems;
    private View mHeaderView;
    McqQuestion mcqQueObj;
    /**
     * Static, so it reflects the most recent bind or tap in any row of any adapter, not the state
     * of one row; the toggle itself reads lin_solution visibility instead.
     */
    public static boolean isSolution;
    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here.
        return mItems.size();
    }

    public McqQuestion getItem(int position) {
        return mItems.get(position);
    }

    public CorrectAnswerAdapter(Context context, ArrayList<McqQuestion> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mContext = context.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the row type is
        // ignored since only one layout exists.
        return new ItemViewHolder(mInflater.inflate(R.layout.custom_correct_question_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type check guards the cast to ItemViewHolder.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            final CorrectAnswerAdapter.ItemViewHolder itemHolder = (CorrectAnswerAdapter.ItemViewHolder) holder;
            bindItemHolder(mItems.get(position), itemHolder, position);

        }

    }

    void bindItemHolder(final McqQuestion question, final ItemViewHolder itemHolder, final int position)
    {
        Utils.Log("TAG","adapter get Array :->"+ mItems.get(position).getMCQQuestionID());


        // Numbering is one-based from the adapter position, so position 0 shows "1.".
        itemHolder.tvQueNO.setText((position + 1) + ".");

        // question title
        if(question.getQuestion().contains("<img") || question.getQuestion().contains("<math") || question.getQuestion().contains("<table")) {
            // Question text with an img, math or table tag goes to the web view and hides the
            // TextView; otherwise the reverse. Each branch hides the other view so a recycled row
            // never shows both.
            itemHolder.qWbeView.setVisibility(View.VISIBLE);
            itemHolder.tv_question.setVisibility(View.GONE);
            itemHolder.qWbeView.loadHtmlFromLocal(question.getQuestion());
        }
        else {
            itemHolder.qWbeView.setVisibility(View.GONE);
            itemHolder.tv_question.setVisibility(View.VISIBLE);
            itemHolder.tv_question.setText(Html.fromHtml(question.getQuestion()));
        }
        // For example, a level ID of 2 shows "(Level 2)".
        itemHolder.tv_level.setText("(Level " + question.getQuestionLevelID() + ")");
        // Clears right/wrong marks left by the question this recycled row showed before.
        itemHolder.tv_a.setBackgroundResource(0);
        itemHolder.tv_b.setBackgroundResource(0);
        itemHolder.tv_c.setBackgroundResource(0);
        itemHolder.tv_d.setBackgroundResource(0);
        // Each bind closes the explanation panel, so the first tap on the solution button opens
        // the explanation.
        isSolution = false;
        itemHolder.lin_solution.setVisibility(View.GONE);
        itemHolder.btn_solution.setText("  Explanation  ");
        // These values match the closed state that the click listener's else branch restores.
        itemHolder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        itemHolder.btn_solution.setBackgroundResource(R.drawable.rounded_blue_line);

        // A null or empty solution hides the button, and the panel was already hidden above, so a
        // stale explanation from a recycled row cannot be opened.
        if (question.getSolution() != null && !question.getSolution().equals("")) {
            itemHolder.btn_solution.setVisibility(View.VISIBLE);

            if(question.getSolution().contains("<img") || question.getSolution().contains("<math") || question.getSolution().contains("<table"))
            {
                itemHolder.web_solution.setVisibility(View.VISIBLE);
                itemHolder.tv_solution.setVisibility(View.GONE);
                itemHolder.web_solution.loadHtmlFromLocal(question.getSolution());
            }
            else {
                itemHolder.web_solution.setVisibility(View.GONE);
                itemHolder.tv_solution.setVisibility(View.VISIBLE);
                // The solution text is trimmed before parsing, so leading or trailing whitespace
                // in the source does not reach the TextView.
                itemHolder.tv_solution.setText(Html.fromHtml(question.getSolution().trim()));
            }



        } else {
            itemHolder.btn_solution.setVisibility(View.GONE);
        }
        // All four option rows start hidden, and each is shown only when its option text is
        // non-empty.
        itemHolder.lin_a.setVisibility(View.GONE);
        itemHolder.lin_b.setVisibility(View.GONE);
        itemHolder.lin_c.setVisibility(View.GONE);
        itemHolder.lin_d.setVisibility(View.GONE);
        // If optionsArray has fewer than four entries, get throws, and the catch below leaves the
        // options already bound visible and the rest hidden. A null option text, option ID or
        // isCorrect value also ends binding early here. The solution listener is attached after
        // the catch, so it is set either way.
        try {

            // Both tests check for an empty string; an empty option leaves row A hidden and
            // unmarked.
            if (question.optionsArray.get(0).getOptions().isEmpty() || question.optionsArray.get(0).getOptions().equalsIgnoreCase("")) {
            } else {
                itemHolder.lin_a.setVisibility(View.VISIBLE);
                if(question.optionsArray.get(0).getOptions().contains("<img") || question.optionsArray.get(0).getOptions().contains("<math") || question.optionsArray.get(0).getOptions().contains("<table"))
                {
                    itemHolder.aWebView.setVisibility(View.VISIBLE);
                    itemHolder.ans_a.setVisibility(View.GONE);
                    itemHolder.aWebView.loadHtmlFromLocal(question.optionsArray.get(0).getOptions());
                }
                else{
                    itemHolder.aWebView.setVisibility(View.GONE);
                    itemHolder.ans_a.setVisibility(View.VISIBLE);
                    // Converting the parsed HTML to a String drops its styling, so only plain text
                    // is shown before trimming.
                    itemHolder.ans_a.setText(Html.fromHtml(question.optionsArray.get(0).getOptions()).toString().trim());
                    Utils.Log("TAG","ANS A :-> "+itemHolder.ans_a.getText().toString()+":-> ");
                }


                // selectedAns is turned into text by concatenation and compared to the option ID,
                // ignoring case; for example, an ID of "57" matches a selectedAns of 57.
                if (question.optionsArray.get(0).getMCQOPtionID().equalsIgnoreCase("" + question.selectedAns)) {
                    // The picked option gets the right circle when isRightAns is 1 and the wrong
                    // circle for any other value.
                    if (question.optionsArray.get(0).isRightAns == 1) {
                        Utils.Log("Position ->" + position, " isRight Ans 1");
                        itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        Utils.Log("Position ->" + position, " isRight Ans 0");
                        itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_wrong);
                    }

                }
                // This runs after the selection check, so the correct option is always shown as
                // right, whether or not it was picked. For example, if A is picked with isRightAns
                // 0 and B has isCorrect "1", A shows wrong and B shows right.
                if (question.optionsArray.get(0).isCorrect.equalsIgnoreCase("1")) {
                    itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                }
            }

            // Option B repeats option A's steps: an empty text leaves the row hidden, then it
            // renders, marks the pick and marks the correct option.
            if (question.optionsArray.get(1).getOptions().isEmpty() || question.optionsArray.get(1).getOptions().equalsIgnoreCase("")) {

            } else {
                itemHolder.lin_b.setVisibility(View.VISIBLE);
                if(question.optionsArray.get(1).getOptions().contains("<img") || question.optionsArray.get(1).getOptions().contains("<math") || question.optionsArray.get(1).getOptions().contains("<table"))
                {
                    itemHolder.bWebView.setVisibility(View.VISIBLE);
                    itemHolder.ans_b.setVisibility(View.GONE);
                    itemHolder.bWebView.loadHtmlFromLocal(question.optionsArray.get(1).getOptions());
                }
                else{
                    itemHolder.bWebView.setVisibility(View.GONE);
                    itemHolder.ans_b.setVisibility(View.VISIBLE);
                    itemHolder.ans_b.setText(Html.fromHtml(question.optionsArray.get(1).getOptions()).toString().trim());
                }

                if (question.optionsArray.get(1).getMCQOPtionID().equalsIgnoreCase("" + question.selectedAns)) {
                    if (question.optionsArray.get(1).isRightAns == 1) {
                        itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_wrong);
                    }
                }
                if (question.optionsArray.get(1).isCorrect.equalsIgnoreCase("1")) {
                    itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                }
            }

            // Option C follows the same steps as option A.
            if (question.optionsArray.get(2).getOptions().isEmpty() || question.optionsArray.get(2).getOptions().equalsIgnoreCase("")) {
            } else {
                itemHolder.lin_c.setVisibility(View.VISIBLE);
                if(question.optionsArray.get(2).getOptions().contains("<img") || question.optionsArray.get(2).getOptions().contains("<math") || question.optionsArray.get(2).getOptions().contains("<table"))
                {
                    itemHolder.cWebView.setVisibility(View.VISIBLE);
                    itemHolder.ans_c.setVisibility(View.GONE);
                    itemHolder.cWebView.loadHtmlFromLocal(question.optionsArray.get(2).getOptions());
                }
                else{
                    itemHolder.cWebView.setVisibility(View.GONE);
                    itemHolder.ans_c.setVisibility(View.VISIBLE);
                    itemHolder.ans_c.setText(Html.fromHtml(question.optionsArray.get(2).getOptions()).toString().trim());
                }


                // The operands are concatenated in the other order, but the comparison is the same
                // string match as for options A and B.
                if (question.optionsArray.get(2).getMCQOPtionID().equalsIgnoreCase(question.selectedAns + "")) {
                    if (question.optionsArray.get(2).isRightAns == 1) {
                        itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_wrong);
                    }
                }
                if (question.optionsArray.get(2).isCorrect.equalsIgnoreCase("1")) {
                    itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                }
            }

            // Option D follows the same steps as option A.
            if (question.optionsArray.get(3).getOptions().isEmpty() || question.optionsArray.get(3).getOptions().equalsIgnoreCase("")) {

            } else {
                itemHolder.lin_d.setVisibility(View.VISIBLE);
                if(question.optionsArray.get(3).getOptions().contains("<img") || question.optionsArray.get(3).getOptions().contains("<math") || question.optionsArray.get(3).getOptions().contains("<table"))
                {
                    itemHolder.dWebView.setVisibility(View.VISIBLE);
                    itemHolder.ans_d.setVisibility(View.GONE);
                    itemHolder.dWebView.loadHtmlFromLocal(question.optionsArray.get(3).getOptions());
                }
                else{
                    itemHolder.dWebView.setVisibility(View.GONE);
                    itemHolder.ans_d.setVisibility(View.VISIBLE);
                    itemHolder.ans_d.setText(Html.fromHtml(question.optionsArray.get(3).getOptions()).toString().trim());
                }

                if (question.optionsArray.get(3).getMCQOPtionID().equalsIgnoreCase(question.selectedAns + "")) {
                    if (question.optionsArray.get(3).isRightAns == 1) {
                        itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_wrong);
                    }
                }
                if (question.optionsArray.get(3).isCorrect.equalsIgnoreCase("1")) {
                    itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                }
            }


        } catch (Exception e) {
            // The failure is only printed; the row stays partly bound and the list keeps
            // scrolling.
            e.printStackTrace();
        }

        // A new listener replaces the previous one on every bind, so it always captures this row's
        // holder. The open or closed choice follows the panel's current visibility, so each row
        // toggles on its own.
        itemHolder.btn_solution.setOnClickListener(new View.OnClickListener() {
            // setBackground(Drawable), used in both branches, needs API level 16.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Opening the panel shows the explanation and restyles the button as a filled
                // "Back" button; the else branch restores the outlined "Explanation" style set
                // during binding.
                if (itemHolder.lin_solution.getVisibility() != View.VISIBLE) {
                    isSolution = true;
                    itemHolder.lin_solution.setVisibility(View.VISIBLE);
                    itemHolder.btn_solution.setText("    Back    ");
                    itemHolder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    itemHolder.btn_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_button));

                } else {
                    isSolution = false;
                    itemHolder.lin_solution.setVisibility(View.GONE);
                    itemHolder.btn_solution.setText("  Explanation  ");
                    itemHolder.btn_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    itemHolder.btn_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));

                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Wraps a view with no fields of its own; onCreateViewHolder only creates ItemViewHolder.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvQueNO,tv_level;
        public TextView tv_question;
       public TextView tv_a;
       public TextView tv_b;
       public TextView tv_c;
       public TextView tv_d;
       public TextView btn_solution;
       public TextView tv_solution;
       public ISccoreWebView qWbeView;
       public ISccoreWebView aWebView;
       public ISccoreWebView bWebView;
       public ISccoreWebView cWebView;
       public ISccoreWebView dWebView;
       public ISccoreWebView web_solution;
       public LinearLayout lin_a;
       public LinearLayout lin_b;
       public LinearLayout lin_c;
       public LinearLayout lin_d;
       public LinearLayout lin_solution;
       public TextView ans_a;
       public TextView ans_b;
       public TextView ans_c;
       public TextView ans_d;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // tv_a to tv_d receive the right/wrong circle backgrounds, while ans_a to ans_d and
            // the four option web views hold the option content.
            tvQueNO = (TextView) itemView.findViewById(R.id.tvQueNO);
            tv_question = (TextView) itemView.findViewById(R.id.tv_q);
            btn_solution = (TextView) itemView.findViewById(R.id.btn_solution);
            tv_solution = (TextView) itemView.findViewById(R.id.tv_solution);
            lin_solution = (LinearLayout) itemView.findViewById(R.id.lin_solution);
            qWbeView = (ISccoreWebView) itemView.findViewById(R.id.qWebView);
            aWebView = (ISccoreWebView) itemView.findViewById(R.id.aWebView);
            bWebView = (ISccoreWebView) itemView.findViewById(R.id.bWebView);
            cWebView = (ISccoreWebView) itemView.findViewById(R.id.cWebView);
            dWebView = (ISccoreWebView) itemView.findViewById(R.id.dWebView);
            web_solution = (ISccoreWebView) itemView.findViewById(R.id.web_solution);
            lin_a = (LinearLayout) itemView.findViewById(R.id.lin_a);
            lin_b = (LinearLayout) itemView.findViewById(R.id.lin_b);
            lin_c = (LinearLayout) itemView.findViewById(R.id.lin_c);
            lin_d = (LinearLayout) itemView.findViewById(R.id.lin_d);
            tv_question = (TextView) itemView.findViewById(R.id.tv_q);
            tv_a= (TextView) itemView.findViewById(R.id.tv_a);
            tv_b = (TextView) itemView.findViewById(R.id.tv_b);
            tv_c= (TextView) itemView.findViewById(R.id.tv_c);
            tv_d= (TextView) itemView.findViewById(R.id.tv_d);

            // These IDs follow an a_ans pattern, unlike the tv_a IDs used for the mark views
            // above.
            ans_a= (TextView) itemView.findViewById(R.id.a_ans);
            ans_b = (TextView) itemView.findViewById(R.id.b_ans);
            ans_c= (TextView) itemView.findViewById(R.id.c_ans);
            ans_d= (TextView) itemView.findViewById(R.id.d_ans);

            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
        }
    }
}
