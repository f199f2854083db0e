/*
 * Shows the editor's menu and passes each of its six tap targets on to the hosting MainActivity,
 * which it casts, so it only works inside that activity. Background image, sticker image and
 * collage start their action and then press back to close the menu. Template, frame and sticker
 * items call MainActivity without pressing back, so the menu stays on the back stack beneath
 * whatever MainActivity shows next.
 */
package com.zenlerex.textphotoeditor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.activities.CollageActivity;
import com.zenlerex.textphotoeditor.activities.MainActivity;

public class MenuFragment extends Fragment {

    private PercentRelativeLayout backgroundImage;
    private PercentRelativeLayout stickerImage;
    private PercentRelativeLayout template;
    private PercentRelativeLayout frame;
    private PercentRelativeLayout collage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_list_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backgroundImage = (PercentRelativeLayout) view.findViewById(R.id.background_image);
        stickerImage = (PercentRelativeLayout) view.findViewById(R.id.sticker_image);
        template = (PercentRelativeLayout) view.findViewById(R.id.chose_template);
        frame = (PercentRelativeLayout) view.findViewById(R.id.add_frame);
        collage = (PercentRelativeLayout) view.findViewById(R.id.make_collage);


        // Held only as a local, unlike the other targets.
        PercentRelativeLayout sticker = (PercentRelativeLayout) view.findViewById(R.id.sticker);

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).startBackGroundImage();
                // Presses back right after starting the action to close this menu.
                getActivity().onBackPressed();
            }
        });

        stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).startStickerImage();
                getActivity().onBackPressed();
            }
        });
        // "templates" is the folder name that CollectionItemsFragment.loadItems maps to type 2.
        template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).startCollectionItems("templates");
            }
        });
        // "frames" is the folder name that CollectionItemsFragment.loadItems maps to type 1.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).startCollectionItems("frames");
            }
        });

        collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CollageActivity.class);
                // Passes the activity's isAdShow flag on to the collage screen.
                intent.putExtra("isAdShow", ((MainActivity) getActivity()).isAdShow);
                // Started through the activity, so the result with request code 2 goes to
                // MainActivity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 2);
                // The menu closes right after the collage screen is launched.
                getActivity().onBackPressed();
            }
        });

        // Unlike the sticker image target, this one leaves the menu open.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).startStickerItems();
            }
        });
    }


}
