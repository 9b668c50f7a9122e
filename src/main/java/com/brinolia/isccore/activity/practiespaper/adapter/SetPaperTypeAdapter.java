/*
 * Shows an editable list of paper question types, one row per SetPaperQuestionTypes, plus plain
 * footer rows for entries whose type is "footer". Each item holder owns a pair of text watchers.
 * Binding points them at the row's model object before the fields are refilled, so every keystroke
 * in the ask and answer fields is clamped and written straight into that model, and the answer
 * watcher also works out the row's marks. Ticking a row's checkbox sets the model's isSelected
 * flag to -2, and clearing it sets -1. The caller reads results back through getTempsArray and
 * getSelQuestionTypesArray; the latter also checks the selected rows and points the user at the
 * first missing entry.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.SetPaperQuestionTypes;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

public class SetPaperTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Kept so the check in getSelQuestionTypesArray can scroll to a row and look up its on-screen
     * holder.
     */
    public RecyclerView recyclerView;
    public int lastSelectedPosition = -1;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    /**
     * The model list passed in by the caller. Watchers and the checkbox listener change its
     * elements in place, so the caller's list sees edits through the same reference.
     */
    private ArrayList<SetPaperQuestionTypes> setPaperTypeList;
    private LayoutInflater mInflater;


    public SetPaperTypeAdapter(ArrayList<SetPaperQuestionTypes> setPaperTypeList, Context mcontext,
                               RecyclerView recyclerView) {
        this.setPaperTypeList = setPaperTypeList;
        context= mcontext;
        this.recyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                //inflate your layout and pass it to view holder
                View listViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_set_paaper_raw,parent,false);
                // Each item holder gets its own new watcher instances. They stay attached to that
                // holder's fields for its whole life and are only re-aimed at another row on bind.
                holder = new ViewHolderiItem(listViewItem,new CustomEtListener(),
                        new ToAskWatcher(),new ToAnswerWatcher());
                break;
            // Any view type other than the item type, that is footer rows, gets the expand_footer
            // layout.
            default:
                //inflate your layout and pass it to view holder
                holder = new ViewHolderFooter(mInflater.inflate(R.layout.expand_footer, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                bindHeaderItem((ViewHolderiItem) holder,position);
                break;
            case VIEW_TYPE_FOOTER:
                bindFooter((ViewHolderFooter) holder,position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Decided per model entry, so a footer can sit anywhere in the list, not only at the end.
        // The match is exact and case-sensitive.
        if (getItem(position).getType().equals("footer")) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public SetPaperQuestionTypes getItem(int position) {
        return setPaperTypeList.get(position);
    }

    /**
     * Fills one item row and wires its listeners. It must run each time a holder is reused for
     * another position, because both the checkbox tag and the watchers' target model belong to the
     * current binding.
     */
    public void bindHeaderItem(@NonNull final ViewHolderiItem holder, @SuppressLint("RecyclerView") final int position) {

        final SetPaperQuestionTypes setPaperQuestionTypes = setPaperTypeList.get(position);

        holder.tv_total_que.setText(setPaperQuestionTypes.getTotalQuestion());
        holder.tv_marks.setText(setPaperQuestionTypes.getMarks());
        holder.chkSelected.setText(setPaperQuestionTypes.getQuestionType());
        // The tag is set before setChecked below. Any listener left from this holder's previous
        // row therefore writes the check state into this row's model, not the old one.
        holder.chkSelected.setTag(setPaperQuestionTypes);

        // The watchers are re-aimed first because the setText calls below fire them, and they must
        // update this row's model rather than the row the holder last showed.
        holder.askWatcher.updatePosition(position);
        holder.answerWatcher.updatePosition(position);

        // -2 marks a selected row and -1 a deselected one. A stored count of 0 is shown as an
        // empty field rather than "0". The answer count is read first: setting the ask field
        // may clear an answer field left larger by the holder's last row, and that clear zeroes
        // this row's answer count and marks through the watcher.
        if (setPaperQuestionTypes.isSelected == -2) {
            int noOfAnswer = setPaperQuestionTypes.getNoOfAnswer();
            holder.chkSelected.setChecked(true);
            if (setPaperQuestionTypes.getNoOfQuestion() != 0) {
                holder.et_to_ask.setText(setPaperQuestionTypes.getNoOfQuestion() + "");
            } else {
                holder.et_to_ask.setText("");
            }

            if (noOfAnswer != 0) {
                holder.et_to_ans.setText(noOfAnswer + "");
            } else {
                holder.et_to_ans.setText("");
            }

        } else {

            // Clearing the ask field also clears the answer field through the watchers, and the
            // answer field is cleared again below. A deselected row's stored counts and marks
            // therefore drop to 0 each time it is bound.
            holder.et_to_ask.setText("");
            holder.chkSelected.setChecked(false);
            holder.et_to_ans.setText("");
        }

        // Replaces the previous binding's listener. Checking enables both fields and highlights
        // the label. Unchecking disables and greys them, but does not itself clear the typed
        // counts.
        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CheckBox pos_category = (CheckBox) buttonView;
                SetPaperQuestionTypes set = (SetPaperQuestionTypes) pos_category.getTag();
                if (pos_category.isChecked()) {
                    set.isSelected = -2;
                    holder.et_to_ask.requestFocus();
                    holder.et_to_ask.setEnabled(true);
                    holder.et_to_ans.setEnabled(true);
                    holder.chkSelected.setTextColor(Color.parseColor("#01579B"));
                    holder.chkSelected.setTextSize(19);
                } else {
                    set.isSelected = -1;
                    holder.et_to_ask.clearFocus();
                    holder.et_to_ask.setEnabled(false);
                    holder.et_to_ans.setEnabled(false);
                    holder.chkSelected.setTextColor(Color.parseColor("#4e4e4e"));
                    holder.chkSelected.setTextSize(17);
                }

                if (isChecked) {
                    holder.chkSelected.setTextColor(Color.parseColor("#01579B"));
                    holder.chkSelected.setTextSize(19);

                } else {
                    holder.chkSelected.setTextColor(Color.parseColor("#4e4e4e"));
                    holder.chkSelected.setTextSize(17);
                }
            }
        });
        // Tapping anywhere on the row can only select it; clearing the selection needs the
        // checkbox itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkSelected.setChecked(true);
            }
        });
    }

    /**
     * Returns the positions of selected rows in list order, for example [0, 2] when the first and
     * third entries are ticked. It is empty when none are.
     */
    public ArrayList<Integer> getTempsArray() {
        ArrayList<Integer> favs = new ArrayList<Integer>();
        for (int i = 0; i < setPaperTypeList.size(); i++) {
            if (setPaperTypeList.get(i).isSelected == -2) {
                favs.add(i);
            }
        }
        return favs;
    }


    @Override
    public int getItemCount() {
        return setPaperTypeList.size();
    }
    class ViewHolderiItem extends RecyclerView.ViewHolder{
        public TextView tv_total_que, tv_marks, tv_total_marks;
        public EditText et_to_ask, et_to_ans;
        public CheckBox chkSelected;
        public CustomEtListener customEtListener;
        public ToAskWatcher askWatcher;
        public ToAnswerWatcher answerWatcher;

        public ViewHolderiItem(@NonNull final View itemView, CustomEtListener customEtListener
                ,ToAskWatcher askWatcher, ToAnswerWatcher answerWatcher) {
            super(itemView);

            this.customEtListener = customEtListener;
            this.askWatcher = askWatcher;
            this.answerWatcher = answerWatcher;

            tv_total_que = (TextView) itemView.findViewById(R.id.tv_total_que);
            tv_marks = (TextView) itemView.findViewById(R.id.tv_marks);
            et_to_ask = (EditText) itemView.findViewById(R.id.et_to_ask);
            tv_total_marks = (TextView) itemView.findViewById(R.id.tv_total_marks);
            et_to_ans = (EditText) itemView.findViewById(R.id.et_to_ans);
            chkSelected = (CheckBox) itemView.findViewById(R.id.chk_que);
            // These are plain methods named like the watcher classes, not constructors. They give
            // each watcher this row's views, so either watcher can read and rewrite the sibling
            // field.
            this.askWatcher.ToAskWatcher(et_to_ask, et_to_ans, tv_marks, tv_total_marks, tv_total_que);
            this.answerWatcher.ToAnswerWatcher(et_to_ask, et_to_ans, tv_marks, tv_total_marks, tv_total_que);
            et_to_ask.addTextChangedListener(this.askWatcher);
            et_to_ans.addTextChangedListener(this.answerWatcher);

        }
    }
    /**
     * Footer rows carry no data, so nothing is bound.
     */
    public void bindFooter(@NonNull final ViewHolderFooter holder, @SuppressLint("RecyclerView") final int position) {}

    class ViewHolderFooter extends RecyclerView.ViewHolder {
        public ViewHolderFooter(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Collects every selected row in list order, but only while each has non-zero marks. At the
     * first selected row with zero marks it returns null: if that row's ask count is 0 it flags
     * the ask field, otherwise if its answer count is 0 it flags the answer field. Example: A is
     * selected with 8 marks, and B is selected with 3 to ask and 0 to answer. A is collected, B's
     * answer field gets the error, and null is returned. With nothing selected the result is an
     * empty list.
     */
    public ArrayList<SetPaperQuestionTypes> getSelQuestionTypesArray() {
        ArrayList<SetPaperQuestionTypes> selQuestionTypesArray = new ArrayList<>();
        for (int i = 0; i < setPaperTypeList.size(); i++) {

            SetPaperQuestionTypes setPaperQuestionTypes = setPaperTypeList.get(i);

            if (setPaperQuestionTypes.isSelected == -2) {

                if (setPaperQuestionTypes.noOfMarks == 0) {
                    if (setPaperQuestionTypes.noOfQuestion == 0) {

                        recyclerView.getLayoutManager().scrollToPosition(i);
                        // findViewHolderForAdapterPosition returns null for a row that is not
                        // currently laid out. Calling itemView on it then throws a
                        // NullPointerException, which the catch turns into a toast.
                        try {
                            setToAskAlert(recyclerView.findViewHolderForAdapterPosition(i).itemView,i);
                        }catch (Exception e){
                            Utils.showToast("Please Enter Questions To ASK ",context);
                            e.printStackTrace();
                        }
                    }else if (setPaperQuestionTypes.noOfAnswer == 0){

                        try {
                            setToAnswerAlert(recyclerView.findViewHolderForAdapterPosition(i).itemView,i);
                        }catch (NullPointerException e){
                            Utils.showToast("Please Enter Questions To Answer ",context);
                            recyclerView.getLayoutManager().scrollToPosition(i);
                            e.printStackTrace();
                        }

                    }
                    return null;

                } else {
                    selQuestionTypesArray.add(setPaperQuestionTypes);
                }
            }
        }
        return  selQuestionTypesArray;
    }

    /**
     * Reaches the ask field by a fixed child-index path through the item layout: the card, then
     * child 0, 2, 0, 1, 0. Any change to the nesting or order in custom_set_paaper_raw must be
     * mirrored here, or the casts fail.
     */
    public void setToAskAlert(View view, int pos){
        EditText editText = (EditText)((LinearLayout)((LinearLayout)((LinearLayout)((RelativeLayout)((CardView)view).getChildAt(0)).getChildAt(2)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        editText.setError("Please Enter Questions To ASK ");
        editText.requestFocus();
    }

    /**
     * Same path as setToAskAlert except that the fourth index is 2, which picks the answer field's
     * container. It also scrolls to the row after focusing.
     */
    public void setToAnswerAlert(View view, int pos){
        EditText editText = (EditText)((LinearLayout)((LinearLayout)((LinearLayout)((RelativeLayout)((CardView)view).getChildAt(0)).getChildAt(2)).getChildAt(0)).getChildAt(2)).getChildAt(0);
        editText.setError("Please Enter Questions To Answer ");
        editText.requestFocus();
        recyclerView.getLayoutManager().scrollToPosition(pos);
    }



   /**
    * Checks the count-to-ask field of whichever row its holder is bound to and stores it as that
    * row's noOfQuestion.
    */
   private class ToAskWatcher implements TextWatcher
   {
       public EditText   et_toAsk;
       public EditText et_answer;
       public TextView tv_marks_show;
       public TextView tv_total_marks_show;
       public TextView tv_total_Ques;

       public SetPaperQuestionTypes questionTypes;
       public int pos;

       public ToAskWatcher(){

       }
       public void ToAskWatcher(EditText et_toAsk, EditText et_answer,
                                TextView tv_marks_show, TextView tv_total_marks_show, TextView tv_total_Ques){

           this.et_toAsk = et_toAsk;
           this.et_answer = et_answer;
           this.tv_marks_show = tv_marks_show;
           this.tv_total_marks_show = tv_total_marks_show;
           this.tv_total_Ques = tv_total_Ques;

       }
       /**
        * Called on each bind. It caches the row's model so the text callbacks need no list lookup.
        */
       public void updatePosition(int position){
           pos = position;
           questionTypes = setPaperTypeList.get(pos);
       }
       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {

           try
           {

               Utils.Log("Position of Watcher :::: ->",pos+ "  ::: total Question  ->"+
                       questionTypes.getTotalQuestion() + " -> "+s);

               // An empty ask field empties the answer field too, which through the answer watcher
               // zeroes the row's answer count and marks.
               if (s.toString().isEmpty()) {
                   et_answer.setText("");
                   questionTypes.setNoOfQuestion(0);

               }else if (s.toString().equals("0"))
               {
                   // A lone 0 is wiped. This re-enters the method with empty text, which runs the
                   // branch above.
                   et_toAsk.setText("");
                   questionTypes.setNoOfQuestion(0);
               }else {
                   // getTotalQuestion is a string. A non-numeric total, or input too long for an
                   // int, lands in the NumberFormatException catch and leaves noOfQuestion
                   // unchanged.
                   int toAskMData = Integer.parseInt(questionTypes.getTotalQuestion());
                   int toAskCurrentData = Integer.parseInt(s.toString());
                   if (toAskCurrentData > toAskMData) {
                       // Over the limit, the last digit is dropped: with a total of 20, typing 25
                       // leaves 2. The setText re-enters this method with the shorter text and
                       // stores it, repeating until a pasted value fits, and the cursor is then
                       // moved back to the end.
                       et_toAsk.setText(s.toString().substring(0, s.length() - 1));
                       et_toAsk.setSelection(et_toAsk.length());
                       questionTypes.setNoOfQuestion(Integer.parseInt(et_toAsk.getText()
                               .toString()));
                       Utils.showToast("Should not be more than " + toAskMData, context);
                   } else {
                       questionTypes.setNoOfQuestion(toAskCurrentData);
                   }
                   // Clear the answer count when it exceeds the new number of questions to ask
                   if (et_answer.getText().toString().equals("")) {

                   }else if (Integer.parseInt(et_answer.getText().toString()) > toAskCurrentData)
                       et_answer.setText("");

               }
           }catch (NumberFormatException e6) {
               e6.printStackTrace();
           }
       }

       @Override
       public void afterTextChanged(Editable s) {

       }
   }
   /**
    * Checks the count-to-answer field against the number currently in the ask field. It keeps the
    * row's noOfAnswer and noOfMarks, and the shown total marks, in step with it.
    */
   private class ToAnswerWatcher implements TextWatcher{
       public EditText   et_toAsk;
       public EditText et_answer;
       public TextView tv_marks_show;
       public TextView tv_total_marks_show;
       public TextView tv_total_Ques;

       public SetPaperQuestionTypes questionTypes;
       public int pos;

       public ToAnswerWatcher(){

       }
       public void ToAnswerWatcher(EditText et_toAsk, EditText et_answer,
                                     TextView tv_marks_show, TextView tv_total_marks_show, TextView tv_total_Ques){

           this.et_toAsk = et_toAsk;
           this.et_answer = et_answer;
           this.tv_marks_show = tv_marks_show;
           this.tv_total_marks_show = tv_total_marks_show;
           this.tv_total_Ques = tv_total_Ques;

       }
       public void updatePosition(int position){
           pos = position;
           questionTypes = setPaperTypeList.get(pos);
       }
       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {

           try {
               // An empty answer means nothing is counted: answer count, marks and the shown total
               // all drop to 0.
               if(s.toString().isEmpty()) {
                   questionTypes.setNoOfMarks(0);
                   questionTypes.setNoOfAnswer(0);
                   tv_total_marks_show.setText(String.valueOf(0));


               } else {
                   if (s.toString().equals("0")) {
                       // A lone 0 is wiped as in the ask watcher. The re-entrant call with empty
                       // text zeroes the model as well.
                       et_answer.setText("");
                       questionTypes.setNoOfMarks(0);
                       questionTypes.setNoOfAnswer(Integer.parseInt(s.toString()));
                       tv_total_marks_show.setText(String.valueOf(0));
                   }

                   else {
                       // The limit is the ask field's number, or 0 when that field is empty. With
                       // no ask count, any digit is over the limit.
                       int toAnsMData = 0;
                       if (!et_toAsk.getText().toString().isEmpty()) {
                           toAnsMData = Integer.parseInt(et_toAsk.getText().toString());
                       }
                       int ToAnsCurrentData = Integer.parseInt(s.toString());
                       // Values within the limit are stored by afterTextChanged instead. Over the
                       // limit, the last digit is dropped and marks are worked out from what
                       // remains: with 10 to ask and marks 2, typing 12 leaves 1 and gives 2. If
                       // nothing remains, parseDouble of the empty text throws, and the catch
                       // keeps the zeros set by the re-entrant call.
                       if (ToAnsCurrentData > toAnsMData) {
                           et_answer.setText(s.toString().substring(0, s.length() - 1));
                           et_answer.setSelection(et_answer.length());
                           Utils.showToast("Should not be more than " + toAnsMData, context);
                           CharSequence questionsToAnswer = et_answer.getText().toString();
                           // Marks are the answer count times the per-question marks shown in the
                           // row. The int cast truncates toward zero, so 3 × 1.5 gives 4.
                           int tempMarsk = (int) (Double.parseDouble(questionsToAnswer.toString())
                                   * Double.parseDouble(tv_marks_show.getText().toString()));

                           tv_total_marks_show.setText(String.valueOf(tempMarsk));
                           questionTypes.setNoOfMarks(tempMarsk);
                           questionTypes.setNoOfAnswer(Integer.parseInt(questionsToAnswer.toString()));
                       }
                   }

               }

           } catch (NumberFormatException e) {
               e.printStackTrace();
           }
       }

       /**
        * Stores answers that are within the limit. Nothing is stored while the ask field is empty.
        */
       @Override
       public void afterTextChanged(Editable s) {

           if (s.toString().isEmpty()) {

           }else if (s.toString().equals("0")){
               et_answer.setText("");


           }else {
               if (!et_toAsk.getText().toString().equals("")) {
                   int toAnsMData = Integer.parseInt(et_toAsk.getText().toString());
                   int ToAnsCurrentData = Integer.parseInt(s.toString());
                   // Over the limit, only the shown total is blanked; the model here is left to
                   // onTextChanged.
                   if (s.toString().isEmpty() || s.toString().equals("0") ||
                           ToAnsCurrentData > toAnsMData) {
                       tv_total_marks_show.setText("");
                   } else {

                       // Example: 5 to ask, an answer of 4 and marks 2 store 8 as the row's marks
                       // and show 8.
                       CharSequence questionsToAnswer = s.toString();
                       int tempMarsk = (int) (Double.parseDouble(questionsToAnswer.toString())
                               * Double.parseDouble(tv_marks_show.getText().toString()));
                       tv_total_marks_show.setText(String.valueOf(tempMarsk));
                       questionTypes.setNoOfMarks(tempMarsk);
                       questionTypes.setNoOfAnswer(Integer.parseInt(s.toString()));

                   }
               }

           }
       }
   }

    private class CustomEtListener implements TextWatcher {
        private int position;

        public EditText et_to_ask;

        public CustomEtListener() {

        }

        public void CustomEtListener(EditText et_to_ask) {
            this.et_to_ask = et_to_ask;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }

    }

}
