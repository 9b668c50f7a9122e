/*
 * Screen that shows the activity_type_of_questions layout and calls Utils.logUser when created; it
 * keeps no state and registers no listeners.
 */
package com.brinolia.isccore.activity.mcq;

import android.os.Bundle;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

public class TypeOfQuestionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_of_questions);
        Utils.logUser();
    }
}
