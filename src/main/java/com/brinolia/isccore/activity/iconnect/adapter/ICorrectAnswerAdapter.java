/*
 * Renders a reviewed multiple-choice test as a scrolling list, one row per EvaluterMcqTestMain
 * question with up to four options. The ViewHolder looks up each row view once, and
 * onBindViewHolder fills it. Question or option HTML containing img, math or table markup goes to
 * an ISccoreWebView; other text is rendered through Html.fromHtml into a TextView. Each option's
 * letter badge is coloured from the entry's selectedAns and the option's right-answer flags. A
 * solution toggle on each row reads the static isSolution flag and static mContext, which every
 * row and every instance of the adapter share.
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

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.utils.ISccoreWebView;

import java.util.ArrayList;

public class ICorrectAnswerAdapter extends RecyclerView.Adapter<ICorrectAnswerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind read this list directly.
     */
    private ArrayList<EvaluterMcqTestMain> mItems;
    private LayoutInflater mInflater;

    /**
     * Static, so one flag serves all rows: each bind resets it to false and each solution tap
     * flips it.
     */
    public static boolean isSolution=false;
    public static Context mContext;
    private static final int VIEW_TYPE_ITEM = 1;

    // data is passed into the constructor
    public ICorrectAnswerAdapter(Context context, ArrayList<EvaluterMcqTestMain> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = data;
        // This writes a static field, so every instance shares the application context of the
        // adapter built most recently; the solution click listener reads it.
        this.mContext=context.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored because every row uses the same layout; attachToRoot is false
        // because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_correct_question_raw, parent, false);

        return new ViewHolder(view);
    }


    // binds the data
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The solution button is hidden on every bind, before any other field is set.
        holder.tv_solution.setVisibility(View.GONE);

        // Rows are numbered from one, so position 0 shows "1.".
        holder.tvQueNO.setText((position + 1) + ".");
        // Any question containing img, math or table markup is shown in the web view, and the
        // plain TextView is hidden.
        if (mItems.get(position).getQuestion().contains("<img") || mItems.get(position).getQuestion().contains("<math") || mItems.get(position).getQuestion().contains("<table")) {
            holder.qWbeView.setVisibility(View.VISIBLE);

            holder.tv_question.setVisibility(View.GONE);
            holder.qWbeView.loadHtmlFromLocal(mItems.get(position).getQuestion());

        } else {

            // Plain questions are trimmed and rendered as styled HTML; the web view's visibility
            // is not touched on this path.
            holder.tv_question.setText(Html.fromHtml(mItems.get(position).getQuestion().trim()));

        }

        holder.tv_level.setText("(Level " + mItems.get(position).getLevel() + ")");

        // Badge backgrounds are cleared first so the colouring below starts from no highlight when
        // a holder is bound again.
        holder.tv_a.setBackgroundResource(0);
        holder.tv_b.setBackgroundResource(0);
        holder.tv_c.setBackgroundResource(0);
        holder.tv_d.setBackgroundResource(0);


        isSolution = false;

        // If any option lookup throws, for example on a null option string, the stack trace is
        // printed and the remaining options are skipped. The solution listener below is still
        // attached.
        try {


            // Option A is shown only when the list has at least one entry with non-empty text;
            // otherwise its whole row is hidden.
            if (mItems.get(position).optionArray.size() >= 1 && !mItems.get(position).optionArray.get(0).getOptions().isEmpty() && !mItems.get(position).optionArray.get(0).getOptions().equalsIgnoreCase("")) {
                holder.lin_a.setVisibility(View.VISIBLE);
                if (mItems.get(position).optionArray.get(0).getOptions().contains("<img") || mItems.get(position).optionArray.get(0).getOptions().contains("<math") || mItems.get(position).optionArray.get(0).getOptions().contains("<table")) {
                    holder.aWebView.setVisibility(View.VISIBLE);

                    holder.ans_a.setVisibility(View.GONE);
                    holder.aWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(0).getOptions());

                } else {


                    // Option text is reduced to plain trimmed text, so any inline HTML styling is
                    // dropped.
                    holder.ans_a.setText(Html.fromHtml(mItems.get(position).optionArray.get(0).getOptions()).toString().trim());

                }


                // The chosen answer is matched by turning selectedAns into a string and comparing
                // it, ignoring case, with this option's ID. For example, a selectedAns of 42
                // matches an ID of "42". A matched option turns green if isRightAns is 1,
                // otherwise red.
                if (mItems.get(position).optionArray.get(0).getMCQOPtionID().equalsIgnoreCase(mItems.get(position).selectedAns + "")) {
                    if (mItems.get(position).optionArray.get(0).isRightAns == 1) {
                        holder.tv_a.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        holder.tv_a.setBackgroundResource(R.drawable.circle_button_wrong);
                    }

                }


                // This runs after the choice check, so an option with isCorrect "1" always ends
                // green. A wrongly chosen B and a correct A therefore show B red and A green.
                if (mItems.get(position).optionArray.get(0).getIsCorrect().equals("1"))
                    holder.tv_a.setBackgroundResource(R.drawable.circle_button_right);


            } else {
                holder.lin_a.setVisibility(View.GONE);
            }

            // Option B follows the same rules as A, but needs at least two entries in the list.
            if (mItems.get(position).optionArray.size() >= 2 && !mItems.get(position).optionArray.get(1).getOptions().isEmpty() && !mItems.get(position).optionArray.get(1).getOptions().equalsIgnoreCase("")) {
                holder.lin_b.setVisibility(View.VISIBLE);
                if (mItems.get(position).optionArray.get(1).getOptions().contains("<img") || mItems.get(position).optionArray.get(1).getOptions().contains("<math") || mItems.get(position).optionArray.get(1).getOptions().contains("<table")) {
                    holder.bWebView.setVisibility(View.VISIBLE);

                    holder.ans_b.setVisibility(View.GONE);
                    holder.bWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(1).getOptions());

                } else {


                    holder.ans_b.setText(Html.fromHtml(mItems.get(position).optionArray.get(1).getOptions()).toString().trim());

                }

                // The same selected-answer match as for A, using the second option's ID.
                if (mItems.get(position).optionArray.get(1).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                    if (mItems.get(position).optionArray.get(1).isRightAns == 1) {
                        holder.tv_b.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        holder.tv_b.setBackgroundResource(R.drawable.circle_button_wrong);
                    }

                }

                if (mItems.get(position).optionArray.get(1).getIsCorrect().equalsIgnoreCase("1"))
                    holder.tv_b.setBackgroundResource(R.drawable.circle_button_right);

            } else {
                holder.lin_b.setVisibility(View.GONE);
            }

            // Option C needs at least three entries in the list.
            if (mItems.get(position).optionArray.size() >= 3 && !mItems.get(position).optionArray.get(2).getOptions().isEmpty() && !mItems.get(position).optionArray.get(2).getOptions().equalsIgnoreCase("")) {
                holder.lin_c.setVisibility(View.VISIBLE);
                if (mItems.get(position).optionArray.get(2).getOptions().contains("<img") || mItems.get(position).optionArray.get(2).getOptions().contains("<math") || mItems.get(position).optionArray.get(2).getOptions().contains("<table")) {
                    holder.cWebView.setVisibility(View.VISIBLE);

                    holder.ans_c.setVisibility(View.GONE);
                    holder.cWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(2).getOptions());

                } else {


                    holder.ans_c.setText(Html.fromHtml(mItems.get(position).optionArray.get(2).getOptions()).toString().trim());

                }

                if (mItems.get(position).optionArray.get(2).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                    if (mItems.get(position).optionArray.get(2).isRightAns == 1) {
                        holder.tv_c.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        holder.tv_c.setBackgroundResource(R.drawable.circle_button_wrong);
                    }

                }

                if (mItems.get(position).optionArray.get(2).getIsCorrect().equalsIgnoreCase("1"))

                    holder.tv_c.setBackgroundResource(R.drawable.circle_button_right);

            } else {
                holder.lin_c.setVisibility(View.GONE);
            }
            // Option D needs at least four entries in the list.
            if (mItems.get(position).optionArray.size() >= 4 && !mItems.get(position).optionArray.get(3).getOptions().isEmpty() && !mItems.get(position).optionArray.get(3).getOptions().equalsIgnoreCase("")) {
                holder.lin_d.setVisibility(View.VISIBLE);
                if (mItems.get(position).optionArray.get(3).getOptions().contains("<img") || mItems.get(position).optionArray.get(3).getOptions().contains("<math") || mItems.get(position).optionArray.get(3).getOptions().contains("<table")) {
                    holder.dWebView.setVisibility(View.VISIBLE);

                    holder.ans_d.setVisibility(View.GONE);
                    holder.dWebView.loadHtmlFromLocal(mItems.get(position).optionArray.get(3).getOptions());

                } else {


                    holder.ans_d.setText(Html.fromHtml(mItems.get(position).optionArray.get(3).getOptions()).toString().trim());

                }

                if (mItems.get(position).optionArray.get(3).getMCQOPtionID().equalsIgnoreCase("" + mItems.get(position).selectedAns)) {
                    if (mItems.get(position).optionArray.get(3).isRightAns == 1) {
                        holder.tv_d.setBackgroundResource(R.drawable.circle_button_right);
                    } else {
                        holder.tv_d.setBackgroundResource(R.drawable.circle_button_wrong);
                    }

                }

                // Reads the isCorrect field directly; the other options call getIsCorrect.
                if (mItems.get(position).optionArray.get(3).isCorrect.equalsIgnoreCase("1"))
                    holder.tv_d.setBackgroundResource(R.drawable.circle_button_right);

            } else {
                holder.lin_d.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A new listener replaces the old one on every bind. Because isSolution is shared, the
        // branch taken depends on the last tap or bind in any row, not only this row.
        holder.tv_solution.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSolution) {
                    isSolution = true;

                    holder.lin_solution.setVisibility(View.VISIBLE);
                    holder.tv_solution.setText("    Seen    ");
                    // Colours and drawables come from the static application context saved by the
                    // most recently built adapter.
                    holder.tv_solution.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    holder.tv_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_button));


                } else {

                    // A second tap hides the solution panel and restores the outlined "Solution"
                    // style.
                    isSolution = false;

                    holder.lin_solution.setVisibility(View.GONE);
                    holder.tv_solution.setText("  Solution  ");
                    holder.tv_solution.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.tv_solution.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_blue_line));
                }


            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row its own type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQueNO,tv_level;
        public LinearLayout lin_a, lin_b, lin_c, lin_d;
        public TextView tv_question;
        public ISccoreWebView qWbeView,aWebView,bWebView,cWebView,dWebView;

        public TextView tv_a, tv_b, tv_c, tv_d,ans_a,ans_b,ans_c,ans_d;
        public LinearLayout lin_solution;

        public TextView tv_solution;

        /**
         * All child views are looked up once here so that binding does no view searches; the web
         * views need no cast because findViewById is generic.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvQueNO = (TextView) itemView.findViewById(R.id.tvQueNO);
            tv_question = (TextView) itemView.findViewById(R.id.tv_q);
            tv_solution = (TextView) itemView.findViewById(R.id.tv_solution);


            lin_solution = (LinearLayout) itemView.findViewById(R.id.lin_solution);

            qWbeView= itemView.findViewById(R.id.qWebView);
            aWebView= itemView.findViewById(R.id.aWebView);
            bWebView= itemView.findViewById(R.id.bWebView);
            cWebView= itemView.findViewById(R.id.cWebView);
            dWebView= itemView.findViewById(R.id.dWebView);

            lin_a = (LinearLayout) itemView.findViewById(R.id.lin_a);
            lin_b = (LinearLayout) itemView.findViewById(R.id.lin_b);
            lin_c = (LinearLayout) itemView.findViewById(R.id.lin_c);
            lin_d = (LinearLayout) itemView.findViewById(R.id.lin_d);

            tv_question = (TextView) itemView.findViewById(R.id.tv_q);

            tv_a = (TextView) itemView.findViewById(R.id.tv_a);
            tv_b = (TextView) itemView.findViewById(R.id.tv_b);
            tv_c = (TextView) itemView.findViewById(R.id.tv_c);
            tv_d = (TextView) itemView.findViewById(R.id.tv_d);

            ans_a = itemView.findViewById(R.id.a_ans);
            ans_b = itemView.findViewById(R.id.b_ans);
            ans_c = itemView.findViewById(R.id.c_ans);
            ans_d = itemView.findViewById(R.id.d_ans);

            tv_level=itemView.findViewById(R.id.tv_level);




        }

        }
}
