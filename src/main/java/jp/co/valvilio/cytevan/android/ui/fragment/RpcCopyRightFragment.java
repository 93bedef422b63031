package jp.co.valvilio.cytevan.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.copyright.CopyrightAdapter;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.copyright.CopyrightModel;

/**
 * The older app's copyright screen (menu code 902): the licences listed in assets/oss_license.json,
 * one row each. The host's toolbar carries the title, so the layout's own toolbar is hidden.
 */
public class RpcCopyRightFragment extends Fragment {

    /**
     * Holds the simple class name, "RpcCopyRightFragment".
     */
    public static final String TAG = RpcCopyRightFragment.class.getSimpleName();

    public static RpcCopyRightFragment newInstance() {
        return new RpcCopyRightFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_copy_right, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.toolbar_container).setVisibility(View.GONE);

        RecyclerView list = view.findViewById(R.id.content);
        // A RecyclerView without a layout manager lays out no rows, so one is set before any items
        // arrive.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        CopyrightAdapter adapter = new CopyrightAdapter();
        list.setAdapter(adapter);

        // try-with-resources closes the asset stream whether parsing finishes or throws.
        try (InputStream in = requireContext().getAssets().open("oss_license.json")) {
            List<CopyrightModel> items = new Gson().fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<CopyrightModel>>() { }.getType());
            adapter.setItems(items);
            // The adapter was attached empty, so after setItems a full refresh redraws every row.
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            // No licence file: the list stays empty.
        }
    }
}
