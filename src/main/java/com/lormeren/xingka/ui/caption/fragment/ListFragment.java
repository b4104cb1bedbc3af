/*
 * Lists the people in the NearManInfo passed as the NearmanBean argument. Each row shows the
 * avatar thumbnail, the nick, the city and district, and the formatted distance, and a tap opens
 * UserProfileActivity for that person's account. The fragment must be created with that argument
 * set, since onCreateView reads it without a check.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.NearManInfo;
import com.lormeren.xingka.ui.mine.UserProfileActivity;
import com.lormeren.xingka.utils.NearManUtils;
import com.lormeren.xingka.utils.QiniuHelper;

/**
 * 附近的人 列表: the people around, nearest first, as a list; a row opens the person's page.
 */
public class ListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NearManInfo result = getArguments().getParcelable("NearmanBean");
        ListView listView = new ListView(getContext());
        // ArrayAdapter never inflates resource 0, because getView is overridden and inflates the
        // row layout itself.
        listView.setAdapter(new ArrayAdapter<NearManInfo.DatasBean>(getContext(), 0, result.getDatas()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.near_man_list_item_popue, parent, false);
                NearManInfo.DatasBean data = getItem(position);
                ((SimpleDraweeView) row.findViewById(R.id.popue_iv_head)).setImageURI(QiniuHelper.getAvatarThumbnail(data.getImg()));
                // INVISIBLE hides the sex icon but keeps its space in the row.
                row.findViewById(R.id.popue_iv_sex).setVisibility(View.INVISIBLE);
                ((TextView) row.findViewById(R.id.popue_tv_name1)).setText(data.getNick());
                ((TextView) row.findViewById(R.id.popue_tv_name2)).setText(data.get_city() + " " + data.get_district());
                ((TextView) row.findViewById(R.id.popue_distance)).setText(NearManUtils.getDistance(data.get_distance()));
                return row;
            }
        });
        // The position indexes the same getDatas list the adapter was built on, so the row and the
        // person match.
        listView.setOnItemClickListener((parent, view, position, id) ->
                UserProfileActivity.launch(getContext(), result.getDatas().get(position).getAccount(), 1, 0));
        return listView;
    }
}
