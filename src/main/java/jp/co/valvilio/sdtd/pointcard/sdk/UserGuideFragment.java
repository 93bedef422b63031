package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;

/**
 * This is the page fragment containing the user guide content: an image and
 * three user guide information lines.
 */
public class UserGuideFragment extends Fragment {

    /**
     * Creates a new UserGuideFragment to contain the user guide IDs and String arrays.
     *
     * @param imageId the resource ID of the image in the drawable path
     * @param stringArrayId the resource ID of the String array that will hold the lines to be
     *                      displayed on the user guide page.  There must be at least three lines
     *                      in the String array.
     * @return the new UserGuideFragment
     */
    public static UserGuideFragment newInstance(int imageId, int stringArrayId) {
        // Instantiate a new fragment
        UserGuideFragment fragment = new UserGuideFragment();

        // Save parameters in a bundle
        Bundle args = new Bundle();
        args.putInt("ImageId", imageId);
        args.putInt("StringArrayId", stringArrayId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = view.findViewById(R.id.rpcsdk_userguide_image);
        // getArguments is assumed non-null, so pages must be built with newInstance.
        imageView.setImageResource(getArguments().getInt("ImageId"));

        // Fetch string resources for user guide lines
        Resources res = view.getResources();
        String[] lines;
        lines = res.getStringArray(getArguments().getInt("StringArrayId"));

        // Display userguide text view with the fetched line tags
        TextView userGuideView;
        userGuideView = view.findViewById(R.id.rpcsdk_userguide_line_1_text);
        // Indexes 0 to 2 need at least three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException. Extra entries are ignored.
        userGuideView.setText(lines[0]);
        userGuideView = view.findViewById(R.id.rpcsdk_userguide_line_2_text);
        userGuideView.setText(lines[1]);
        userGuideView = view.findViewById(R.id.rpcsdk_userguide_line_3_text);
        userGuideView.setText(lines[2]);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.rpcsdk_fragment_userguide, container, false);
    }

}
