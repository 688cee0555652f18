/*
 * Shows a dialog-styled screen where the user picks the app language from a spinner and saves the
 * choice. It reads the stored "language" preference, falling back to the device locale's language
 * code. It matches that code against the tag array to preselect the spinner and fill in the
 * current-language text. On OK it applies the chosen tag through ApplicationGlobal.setLocale,
 * commits it to the default shared preferences and finishes. Cancel only finishes, and neither the
 * back key nor an outside touch dismisses the screen.
 */
package app.teltatia.telebang.dsafasfd.popup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.databinding.DialogChangeLanguageBinding;
import app.teltatia.telebang.dsafasfd.tools.HttpConnect;
import app.teltatia.telebang.dsafasfd.viewmodel.SharedViewModel;

import java.util.Arrays;
import java.util.Locale;

public class DialogChangeLanguage extends AppCompatActivity {
    DialogChangeLanguageBinding binding;

    HttpConnect httpConnect = new HttpConnect();

    private Handler handler = new Handler();

    SharedPreferences sharePref;

    private SharedViewModel sharedViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogChangeLanguageBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Marks the window secure, so the system blocks screenshots and screen recording of it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        sharePref = PreferenceManager.getDefaultSharedPreferences(this);

        final String current_language = sharePref.getString("language", Locale.getDefault().getLanguage());

        // The two arrays are used in parallel: spinner position i shows language_list[i] and
        // stands for language_tag_list[i]. They must keep the same length and order.
        String[] language_list = getResources().getStringArray(R.array.language_list);
        String[] language_tag_list = getResources().getStringArray(R.array.language_tag_list);

        ArrayAdapter languageAdapter = new ArrayAdapter<>(this,R.layout.item_spinner, language_list);
        binding.languageSpinner.setAdapter(languageAdapter);

        // indexOf gives -1 when the saved code is missing from the tag list. The spinner then
        // stays on its first entry and the current-language text is left unset.
        int selected_item = Arrays.asList(language_tag_list).indexOf(current_language);
        if(selected_item>=0){
            binding.languageSpinner.setSelection(selected_item);
            binding.clText.setText(String.format(getString(R.string.text_current_language), language_list[selected_item]));
        }

        binding.clOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This position indexes the tag array because the adapter was built from
                // language_list in the same order.
                int selected_item = binding.languageSpinner.getSelectedItemPosition();

                ApplicationGlobal.setLocale(language_tag_list[selected_item]);
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("language", language_tag_list[selected_item]);
                // commit writes synchronously, so the new value is stored before the activity
                // finishes.
                editor.commit();

                finish();
            }
        });

        binding.clCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.setFinishOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the dialog closes only through its buttons.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
