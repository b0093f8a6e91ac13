package app.ui.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.share.ShareUtils;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.ui.mobile.config.ConfigActivity;

public class AboutFragment extends Fragment {

  public int tapCount = 0;

  public static Fragment newInstance() {
    return new AboutFragment();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(R.id.about_version))
        .setText("1.25 (53)");

    view.findViewById(R.id.about_share).setOnClickListener(v -> {
      ShareUtils.shareApp(v.getContext(), "com.belsavia.tve.ortn");
    });

    view.findViewById(R.id.about_privacy).setOnClickListener(v -> {
      openPrivacyPolicy(v);
    });

    view.findViewById(R.id.about_copyright).setOnClickListener(v -> {
      onCopyrightTapped(v);
    });
  }

  private void openPrivacyPolicy(View view) {
    // ACTION_VIEW with the page URL lets the system choose the app that shows it.
    startActivity(
        new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.provider.example/legal-pdpp.html")));
  }

  // five taps open the configuration screen
  private void onCopyrightTapped(View view) {
    // The pre-increment counts this tap before the check, so taps 1 to 4 do nothing and the fifth
    // opens the screen and resets the count.
    if (++tapCount >= 5) {
      tapCount = 0;
      ConfigActivity.start(getContext());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.about, container, false);
  }
}
