package com.brinolia.isccore.activity.revisionnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.activity.revisionnote.activity.PreviewRevisionNoteActivity;
import com.brinolia.isccore.activity.revisionnote.activity.SelectQueTypeActivity;
import com.brinolia.isccore.activity.revisionnote.adapter.PreviewRevisionNoteAdapter;
import com.brinolia.isccore.activity.revisionnote.fragment.PreviewRevisionNoteFragment;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.model.QuestionTypes;
import com.brinolia.isccore.model.Subject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** R2: the question types of the chosen chapters, then one page of notes per type in the order ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectQueTypeTest {

    @Before
    public void questionBankWithThreeTypes() throws Exception {
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MyDBManager db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);

        type(db, "21", "Fill in the blanks", "1");
        type(db, "22", "Answer in brief", "2");
        type(db, "23", "Long answer", "3");
        question(db, "1", "11", "21", "Force is ____.");
        question(db, "2", "12", "22", "What is work?");
        question(db, "3", "12", "22", "What is power?");
        question(db, "4", "13", "23", "Derive the lens formula.");

        App.subObj = new Subject();
        App.subObj.SubjectID = "2";
        App.subObj.SubjectName = "Science";
    }

    @Test
    public void typesOfTheChosenChaptersOpenAsPagesInTheOrderTicked() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectQueTypeActivity.class)
                .putExtra("ChapterIds", "11,12").putExtra("ChapterNumber", "1,2");
        SelectQueTypeActivity types = Robolectric.buildActivity(SelectQueTypeActivity.class, start).setup().get();

        assertEquals("chapter 13's type is not offered", 2, types.lin_que_types.getChildCount());
        CheckBox fill = (CheckBox) types.lin_que_types.getChildAt(0);
        CheckBox brief = (CheckBox) types.lin_que_types.getChildAt(1);
        assertEquals("Fill in the blanks (1 Marks)", fill.getText().toString());

        types.btn_next.performClick();
        assertNull("nothing ticked: stays", shadowOf(types).getNextStartedActivity());
        brief.performClick();
        fill.performClick();
        types.btn_next.performClick();
        Intent notes = shadowOf(types).getNextStartedActivity();
        assertEquals(PreviewRevisionNoteActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("22,21", notes.getStringExtra("selectedQuesTypeIDs"));
        assertEquals("11,12", notes.getStringExtra("ChapterIds"));
        assertEquals("1,2", notes.getStringExtra("ChapterNumber"));

        PreviewRevisionNoteActivity preview = Robolectric.buildActivity(PreviewRevisionNoteActivity.class, notes).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, PreviewRevisionNoteActivity.viewPager.getAdapter().getCount());
        assertEquals("first page: the type ticked first", "22", firstQuestionType(preview, 0));
        PreviewRevisionNoteActivity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("21", firstQuestionType(preview, 1));
    }

    private String firstQuestionType(PreviewRevisionNoteActivity preview, int page) {
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            PreviewRevisionNoteFragment notes = (PreviewRevisionNoteFragment) fragment;
            if (notes.getArguments().getInt("position") == page) {
                RecyclerView list = notes.recyclerView;
                return ((PreviewRevisionNoteAdapter) list.getAdapter()).getItem(0).getQuestionTypeID();
            }
        }
        return null;
    }

    private static void type(MyDBManager db, String id, String name, String revisionNo) {
        QuestionTypes type = new QuestionTypes();
        type.QuestionTypeID = id;
        type.QuestionType = name;
        type.Marks = revisionNo;
        type.RevisionNo = revisionNo;
        type.isPassage = "0";
        db.insertRow(type, "question_types");
    }

    private static void question(MyDBManager db, String id, String chapter, String type, String text) {
        MasterQuestion question = new MasterQuestion();
        question.MQuestionID = id;
        question.SubjectID = "2";
        question.ChapterID = chapter;
        question.QuestionTypeID = type;
        question.Question = text;
        question.Answer = "-";
        db.insertRow(question, "masterquestion");
    }
}
