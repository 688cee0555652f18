/*
 * Displays a popup push's HTML text and optional image. OK starts the intent that
 * FCMService.alarmIntent builds from the push's "type" and "url" extras and then closes the
 * screen; Close only closes it.
 */
package app.teltatia.telebang.dsafasfd.popup;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import app.teltatia.telebang.dsafasfd.databinding.ActivityPushPopupBinding;
import app.teltatia.telebang.dsafasfd.tools.receiver.FCMService;

import com.bumptech.glide.Glide;

/**
 * Popup for a "popup" push: its text and image; OK does what the push's notification would.
 */
public class PushPopupActivity extends AppCompatActivity {
    ActivityPushPopupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPushPopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String image = getIntent().getStringExtra("image");
        // The "text" extra is rendered as HTML in legacy mode, so its tags become styled text
        // rather than being shown literally.
        binding.pushpopupText.setText(Html.fromHtml(getIntent().getStringExtra("text"), Html.FROM_HTML_MODE_LEGACY));
        // A null or empty "image" leaves the image view as laid out; otherwise Glide loads the
        // parsed URI into it.
        if (image != null && !image.equals("")) Glide.with(this).load(Uri.parse(image)).into(binding.pushpopupImage);

        binding.pushpopupOk.setOnClickListener(v -> {
            // The extras are read again at click time from the launching intent, and finish
            // follows so that Back does not return to the popup.
            startActivity(FCMService.alarmIntent(this, getIntent().getStringExtra("type"), getIntent().getStringExtra("url")));
            finish();
        });
        binding.pushpopupClose.setOnClickListener(v -> finish());
    }
}
