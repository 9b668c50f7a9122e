/*
 * Shows the standards offered for the user's medium and lets the user pick one before going on to
 * payment confirmation. onCreate finds the views and sends a getStandeard request with the medium
 * id from MainUser. The reply comes back in onTaskCompleted, which parses each element of "data"
 * into a StandardModel and builds the list through setupRecyclerView. The inner adapter keeps the
 * tapped row in row_index and copies that row's name, id and price while binding it. The next
 * button reads those values, stores the id and name in MainUser, and starts PaymentConfirmActivity
 * with the price as "amount".
 */
package com.brinolia.isccore.activity.changestandard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.StandardModel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsynchTaskListner so that the replies to CallRequest calls made with this instance
 * reach onTaskCompleted.
 */
public class StandardActivity extends BaseActivity implements AsynchTaskListner {
    public StandardActivity instance;
    public App app;
    public JsonParserUniversal jParser;
    public RecyclerView recycler_standard;
    public FloatingActionButton btn_next,btn_prev;
    public String[] list_name;
    public StandardModel standardModel;
    public String email,mediumId;
    public ArrayList<StandardModel> stdList=new ArrayList<>();
    /**
     * Collects the parsed standards. The adapter is given this same list object and reads it at
     * bind time.
     */
    public ArrayList<StandardModel> StandeardArray =new ArrayList<>();
    public ArrayList<String> strStandeardArray =new ArrayList<>();
    public TextView tv_empty,lbl_title;
    /**
     * Stays null until a reply with a true status and a non-empty data array has been parsed.
     */
    public PaymentStandardAdapter standardAdapter;


    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard);
        Utils.logUser();
        jParser = new JsonParserUniversal();
        instance = this;
        app = App.getInstance();

        recycler_standard = findViewById(R.id.recycler_standard);
        lbl_title=findViewById(R.id.lbl_title);
        btn_next=findViewById(R.id.btn_next);
  btn_prev=findViewById(R.id.btn_prev);
        emptyView = findViewById(R.id.empty_view);
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setText("No Standard Available");
        // The reply is delivered to onTaskCompleted under the getStandeard request code.
        new CallRequest(instance).getStandeard(MainUser.getMediumID());


        btn_next.setOnClickListener(view->{
            // The network check comes first, so with no connection the toast is shown even when a
            // standard is already selected.
            if (Utils.isNetworkAvailable(instance)) {
                // the adapter only exists once the standards have been loaded
                if (standardAdapter == null || TextUtils.isEmpty(standardAdapter.getStandardId())){
                    Utils.showToast("Please Select Standard ",instance);
                }
                else {
                    Bundle bundle = new Bundle();
                    // The event is logged with an empty bundle before the selection is stored.
                    mFirebaseAnalytics.logEvent("ADDPAYMENTINFO", bundle);
                    // The id and name go into MainUser for later screens. The price travels only
                    // as the "amount" intent extra.
                    MainUser.setStandardID(standardAdapter.getStandardId());
                    MainUser.setStanderdName(standardAdapter.getStandardName());

                    startActivity(new Intent(instance,PaymentConfirmActivity.class).putExtra("amount",standardAdapter.getStandardAmount()));
                }


            } else {
                Utils.showToast("No Internet, Please try again later", instance);
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as the system back key.
                onBackPressed();
            }
        });



    }
    /**
     * Builds a new adapter on each call. The layout animation is scheduled before the adapter is
     * set, so the rows slide in from the right on the next layout pass.
     */
    public void setupRecyclerView(ArrayList<StandardModel> std) {
        Context context = recycler_standard.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_from_right);

        recycler_standard.setLayoutAnimation(controller);
        recycler_standard.scheduleLayoutAnimation();
        recycler_standard.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter starts with row_index at 0, so the first row is selected again.
        standardAdapter = new PaymentStandardAdapter(std, context);
        recycler_standard.setAdapter(standardAdapter);

    }



    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requestCode) {
        // A null or empty result is ignored and no view changes.
        if (result != null && !result.isEmpty()) {
            switch (requestCode) {
                case getStandeard:
                    // Called before parsing, so every outcome below, including a parse error,
                    // follows it.
                    showProgress(false, true);
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A missing or non-array "data" field throws JSONException and lands in
                        // the catch block. An empty array shows the server's message as a toast
                        // and leaves standardAdapter null.
                        if (jo.getBoolean("status") == true) {
                             emptyView.setVisibility(View.GONE);
                            JSONArray jsonarray = jo.getJSONArray("data");
                            if (jsonarray != null && jsonarray.length() > 0) {
                                for (int i = 0; i < jsonarray.length()  ; i++) {
                                        // Each element is mapped by jParser onto a new
                                        // StandardModel and appended, so a reply with 3 elements
                                        // adds 3 rows.
                                        standardModel = (StandardModel) jParser.parseJson(jsonarray.getJSONObject(i), new StandardModel());
                                        StandeardArray.add(standardModel);
                                }
                                // The list is built once, after every element has been appended.
                                setupRecyclerView(StandeardArray);


                            }
                            else {
                                Utils.showToast(jo.getString("message"), instance);
                            }
                        }else {
                            // A false status dims the next button to half opacity and stops it
                            // taking clicks. The empty view shows the text set in onCreate.
                            btn_next.setAlpha(0.5f);
                            btn_next.setClickable(false);
                            recycler_standard.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                        }


                    } catch (JSONException e) {
                        // A parse failure is logged and the "No Standard Available" view is shown
                        // in place of the list.
                        e.printStackTrace();
                        recycler_standard.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    break;


            }
        }
    }






    /**
     * Single-choice list. row_index holds the selected position, and the activity reads the
     * selected row's values through the getters at the end of this class.
     */
    public class PaymentStandardAdapter extends RecyclerView.Adapter<PaymentStandardAdapter.ViewHolder> {

        /**
         * Starts at 0, so the first row counts as selected once it is bound. A list of 4 standards
         * opens with row 0 bordered red and its values recorded.
         */
        public int row_index = 0;
        private int lastSelectedPosition = -1;
        private ArrayList<StandardModel> offersList;
        public Context context;
        public String standardName,standardId,amount;


        public PaymentStandardAdapter(ArrayList<StandardModel> Offres, Context context) {
            this.offersList = Offres;
            this.context = context;
        }




        @Override
        public PaymentStandardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_stand_raw, parent, false);
            return new PaymentStandardAdapter.ViewHolder(itemView);
      }
        @Override
        public void onBindViewHolder(PaymentStandardAdapter.ViewHolder holder, final int position) {

            final StandardModel f = offersList.get(position);



            holder. itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // rebinds every visible row, so the old row loses its border and the new row
                    // gains it.
                    row_index = position;
                    notifyDataSetChanged();
                }
            });

            holder. tv_stdName.setText(f.getStandardName());
            holder. tv_amount.setText(f.getPrice());



            // the selected row is highlighted and remembered as the chosen standard
            if (row_index == position) {
                holder.rel_std.setBackgroundResource(R.drawable.squar_border_red);

                // These fields change only when the selected row is bound. After a tap they update
                // during the rebind that notifyDataSetChanged triggers, not in the click handler
                // itself.
                standardName=f. getStandardName();
                standardId = f.getStandardID();
                amount = f.getPrice();
                  }

            else  {

                // The other rows get a plain white background, which also removes a red border
                // that a recycled view may still carry.
                holder.rel_std.setBackgroundColor(Color.parseColor("#ffffff"));


            }




        }

        @Override
        public int getItemCount() {
            return offersList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView tv_stdName,tv_amount;
            public RelativeLayout rel_std;

            public ViewHolder(View v) {
                super(v);

                tv_stdName = v.findViewById(R.id.tv_stdName);
                tv_amount = v.findViewById(R.id.tv_amount);

                rel_std = v.findViewById(R.id.rel_std);
            }
        }

        /**
         * All three getters return null until the selected row has been bound at least once.
         */
        public String getStandardName(){
            return standardName;
        }
        public String getStandardAmount(){
            return amount;
        }
        public String getStandardId(){
            return standardId;
        }
    }
}
