/*
 * Shows a list of multiple-choice questions, each with up to four options, and marks which option
 * was picked and which one is correct. onCreateViewHolder builds one row layout, and the holder's
 * constructor scans the whole item list to choose between web view and plain text for each option
 * slot. onBindViewHolder hands each row to bindItemHolder, which fills in the question, level and
 * options and sets the circle marks. Every row and every adapter instance shares the static
 * isSolution flag and the static mContext. bindItemHolder resets isSolution, and the solution
 * button's listener flips it.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.TestSummary;
import com.brinolia.isccore.utils.ISccoreWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per question, with no header row: getItemViewType returns the item type for every
 * position.
 */
public class INotAppearedAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    /**
     * getItemViewType always returns this value, so the type check in onBindViewHolder always
     * passes.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Static, so it holds the context of the most recently built adapter; binding and the click
     * listener read colors and drawables from it.
     */
    public static Context mContext;
    /**
     * The same list object the caller passed in; rows and the holder's option scan read it
     * directly.
     */
    private ArrayList<EvaluterMcqTestMain> mItems;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private List<TestSummary> moviesList;
    McqQuestion mcqQueObj;
    /**
     * Static, so one flag serves every row and every adapter; bindItemHolder sets it to false, and
     * each tap on a solution button flips it.
     */
    public static boolean isSolution = true;

    @Override
    public int getItemCount() {
        // The count equals the list size because there is no header or footer row.
        return mItems.size();
    }

    public EvaluterMcqTestMain getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Holds the caller's list by reference and overwrites the static mContext with this context.
     */
    public INotAppearedAnswerAdapter(Context context, ArrayList<EvaluterMcqTestMain> mItems) {
        mInflater = LayoutInflater.from(context);
        this.mItems = mItems;
        mContext = context;
    }

    public boolean isPosition = true;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates the same layout; passing false leaves attaching the row to the
        // RecyclerView.
        return new ItemViewHolder(mInflater.inflate(R.layout.custom_correct_question_raw, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Always true, because getItemViewType returns only VIEW_TYPE_ITEM.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            bindItemHolder(mItems.get(position), itemHolder, position);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void bindItemHolder(EvaluterMcqTestMain item, ItemViewHolder itemHolder, int position) {
        itemHolder.tv_solution.setVisibility(View.GONE);
        // Shows a one-based number: position 0 displays "1".
        itemHolder.tvQueNO.setText("" + (position + 1));
        // Question HTML with an image, math markup or a table goes to the web view. Anything else
        // is rendered as formatted text through Html.fromHtml.
        if (item.getQuestion().contains("<img") || item.getQuestion().contains("<math") || item.getQuestion().contains("<table")) {
            itemHolder.qWbeView.setVisibility(View.VISIBLE);
            itemHolder.tv_question.setVisibility(View.GONE);
            itemHolder.qWbeView.loadHtmlFromLocal(item.getQuestion());

        } else {
            itemHolder.tv_question.setText(Html.fromHtml(item.getQuestion()));
        }

        itemHolder.tv_level.setText("(Level " + item.getLevel() + ")");

        // Holders are recycled, so circles left over from an earlier question are cleared before
        // this row sets its own.
        itemHolder.tv_a.setBackgroundResource(0);
        itemHolder.tv_b.setBackgroundResource(0);
        itemHolder.tv_c.setBackgroundResource(0);
        itemHolder.tv_d.setBackgroundResource(0);

        // Reset here so the first tap on this row's solution button opens the solution.
        isSolution = false;
        // Styles the button in its closed "Solution" state, matching the else branch of the
        // listener below.
        itemHolder.tv_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        itemHolder.tv_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));


        // Any exception while reading options (for example a null option text or ID) is printed
        // and stops the remaining option slots from being marked. The solution listener below is
        // still attached.
        try {
            // Slot A. If this option's ID matches selectedAns (compared as text, so 42 becomes
            // "42"), the circle is right or wrong according to isRightAns. After that, any option
            // whose isCorrect is "1" gets the right circle. So a wrong pick of A with C correct
            // shows a wrong circle on A and a right circle on C.
            if (mItems.get(position).optionArray.size() != 0) {
                // An option with empty text leaves its slot untouched, so it is neither shown nor
                // marked.
                if (!mItems.get(position).optionArray.get(0).getOptions().isEmpty() && !mItems.get(position).optionArray.get(0).getOptions().equalsIgnoreCase("")) {
                    itemHolder.lin_a.setVisibility(View.VISIBLE);
                    itemHolder.aWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(0).getOptions());
                    // The plain-text view gets the option with its tags stripped and surrounding
                    // whitespace trimmed; the web view above gets the raw HTML.
                    itemHolder.ans_a.setText(Html.fromHtml(mItems.get(position).optionArray.get(0).getOptions()).toString().trim());
                    if (mItems.get(position).optionArray.get(0).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                        if (mItems.get(position).optionArray.get(0).isRightAns == 1) {
                            itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                        } else {
                            itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_wrong);

                        }
                    }
                    if (mItems.get(position).optionArray.size() > 0) {
                        if (mItems.get(position).optionArray.get(0).getIsCorrect().equals("1")) {
                            itemHolder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                        }
                    }
                }
            }

            // Slot B is handled only when at least two options exist, and it follows the same
            // pick-then-correct marking as A.
            if (mItems.get(position).optionArray.size() > 1) {
                if (!mItems.get(position).optionArray.get(1).getOptions().isEmpty() && !mItems.get(position).optionArray.get(1).getOptions().equalsIgnoreCase("")) {
                    itemHolder.lin_b.setVisibility(View.VISIBLE);
                    itemHolder.bWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(1).getOptions());
                    itemHolder.ans_b.setText(Html.fromHtml(mItems.get(position).optionArray.get(1).getOptions()).toString().trim());
                    if (mItems.get(position).optionArray.get(1).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                        if (mItems.get(position).optionArray.get(1).isRightAns == 1) {
                            itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                        } else {
                            itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_wrong);

                        }
                    }

                    // Runs after the pick check, so the correct option always ends with the right
                    // circle even when it was not picked.
                    if (mItems.get(position).optionArray.get(1).getIsCorrect().equalsIgnoreCase("1")) {
                        itemHolder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                    }
                }
            }


            // Slot C needs at least three options.
            if (mItems.get(position).optionArray.size() > 2) {
                if (!mItems.get(position).optionArray.get(2).getOptions().isEmpty() && !mItems.get(position).optionArray.get(2).getOptions().equalsIgnoreCase("")) {

                    itemHolder.lin_c.setVisibility(View.VISIBLE);
                    itemHolder.cWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(2).getOptions());
                    itemHolder.ans_c.setText(Html.fromHtml(mItems.get(position).optionArray.get(2).getOptions()).toString().trim());
                    if (mItems.get(position).optionArray.get(2).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                        if (mItems.get(position).optionArray.get(2).isRightAns == 1) {
                            itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                        } else {
                            itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_wrong);

                        }
                    }
                    if (mItems.get(position).optionArray.get(2).getIsCorrect().equalsIgnoreCase("1")) {
                        itemHolder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                    }
                }
            }
            // Slot D needs at least four options; any options past the fourth are never shown.
            if (mItems.get(position).optionArray.size() > 3) {
                if (!mItems.get(position).optionArray.get(3).getOptions().isEmpty() && !mItems.get(position).optionArray.get(3).getOptions().equalsIgnoreCase("")) {
                    itemHolder.lin_d.setVisibility(View.VISIBLE);
                    itemHolder.dWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(3).getOptions());
                    itemHolder.ans_d.setText(Html.fromHtml(mItems.get(position).optionArray.get(3).getOptions()).toString().trim());
                    if (mItems.get(position).optionArray.get(3).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                        if (mItems.get(position).optionArray.get(3).isRightAns == 1) {
                            itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                        } else {
                            itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_wrong);

                        }
                    }
                    if (mItems.get(position).optionArray.get(3).isCorrect.equalsIgnoreCase("1")) {
                        itemHolder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind and captures this holder. Each tap flips the shared
        // isSolution flag, shows or hides lin_solution, and swaps the button's label, text color
        // and background.
        itemHolder.tv_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                if (!isSolution) {
                    isSolution = true;
                    itemHolder.lin_solution.setVisibility(View.VISIBLE);
                    itemHolder.tv_solution.setText("    Back    ");
                    itemHolder.tv_solution.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    itemHolder.tv_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_button));
                } else {
                    isSolution = false;
                    itemHolder.lin_solution.setVisibility(View.GONE);
                    itemHolder.tv_solution.setText("  Solution  ");
                    itemHolder.tv_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    itemHolder.tv_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * An inner class so that its constructor can read the adapter's mItems.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQueNO, tv_level;
        public TextView tv_question, tv_a, tv_b, tv_c, tv_d;
        public TextView ans_a, ans_b, ans_c, ans_d;
        public TextView tv_solution;
        public LinearLayout lin_a, lin_b, lin_c, lin_d, lin_solution;
        public ISccoreWebView qWbeView, aWebView, bWebView, cWebView, dWebView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvQueNO = itemView.findViewById(R.id.tvQueNO);
            tv_question = itemView.findViewById(R.id.tv_q);
            tv_solution = itemView.findViewById(R.id.tv_solution);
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

            tv_question = (TextView) itemView.findViewById(R.id.tv_q);
            tv_a = (TextView) itemView.findViewById(R.id.tv_a);
            tv_b = (TextView) itemView.findViewById(R.id.tv_b);
            tv_c = (TextView) itemView.findViewById(R.id.tv_c);
            tv_d = (TextView) itemView.findViewById(R.id.tv_d);
            ans_a = (TextView) itemView.findViewById(R.id.a_ans);
            ans_b = (TextView) itemView.findViewById(R.id.b_ans);
            ans_c = (TextView) itemView.findViewById(R.id.c_ans);
            ans_d = (TextView) itemView.findViewById(R.id.d_ans);
            tv_level = itemView.findViewById(R.id.tv_level);

            // Show the web view instead of plain text for options holding images, math or tables
            for (int k = 0; k < mItems.size(); k++) {
                try {
                    if (mItems.get(k).optionArray.get(0).getOptions().contains("<img") || mItems.get(k).optionArray.get(0).getOptions().contains("<math") || mItems.get(k).optionArray.get(0).getOptions().contains("<table")) {
                        aWebView.setVisibility(View.VISIBLE);
                        ans_a.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mItems.get(k).optionArray.get(1).getOptions().contains("<img") || mItems.get(k).optionArray.get(1).getOptions().contains("<math") || mItems.get(k).optionArray.get(1).getOptions().contains("<table")) {
                        bWebView.setVisibility(View.VISIBLE);
                        ans_b.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mItems.get(k).optionArray.get(2).getOptions().contains("<img") || mItems.get(k).optionArray.get(2).getOptions().contains("<math") || mItems.get(k).optionArray.get(2).getOptions().contains("<table")) {
                        cWebView.setVisibility(View.VISIBLE);
                        ans_c.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mItems.get(k).optionArray.get(3).getOptions().contains("<img") || mItems.get(k).optionArray.get(3).getOptions().contains("<math") || mItems.get(k).optionArray.get(3).getOptions().contains("<table")) {
                        dWebView.setVisibility(View.VISIBLE);
                        ans_d.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
