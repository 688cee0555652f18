package app.teltatia.telebang.dsafasfd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.teltatia.telebang.dsafasfd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void withoutPermissionsTheDialogListsEachTitleWithItsOwnText() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String[] titles = activity.getResources().getStringArray(R.array.ac_main);
        String[] texts = activity.getResources().getStringArray(R.array.ac_sub);
        ExpandableListView list = dialog.findViewById(R.id.ac_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(titles.length, adapter.getGroupCount());
        for (int i = 0; i < titles.length; i++) {
            list.expandGroup(i);
            TextView title = adapter.getGroupView(i, true, null, list).findViewById(R.id.access_title);
            TextView text = adapter.getChildView(i, 0, true, null, list).findViewById(R.id.access_article);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(texts[i], text.getText().toString());
        }
    }
}
