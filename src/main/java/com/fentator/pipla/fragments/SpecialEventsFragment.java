/*
 * Lists the special events the restriction calculator returns for the current moment, or shows a
 * placeholder view when there are none. onResume fills the list once the data store is ready, then
 * listens for data changes until onPause. Each change reruns updateViews on the UI thread, which
 * builds a fresh adapter. The inner adapter groups consecutive events of the same city under one
 * city header and draws a separator where the city changes.
 */
package com.fentator.pipla.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.fentator.commons.utils.DataChangeNotifier;
import co.com.fentator.commons.utils.Log;
import co.com.fentator.commons.utils.IntentUtils;

import com.fentator.daos.model.SpecialEvent;
import com.fentator.pipla.R;
import com.fentator.pipla.utils.CityImages;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;
import com.fentator.pipla.logic.RestrictionCalculator;

import java.util.Calendar;
import java.util.List;

public class SpecialEventsFragment extends Fragment
        implements DataChangeNotifier.Listener {

    private static String TAG = "SpecialEventsFragment";
    private View noEventsView;
    private ListView eventsList;

    public static SpecialEventsFragment newInstance() {
        return new SpecialEventsFragment();
    }

    /**
     * A new adapter is built on every refresh, and the list and placeholder are toggled so exactly
     * one of them is visible.
     */
    private void updateViews() {
        RestrictionCalculator restrictionCalculator = RestrictionCalculator.getInstance();
        List<SpecialEvent> events = restrictionCalculator.getSpecialEvents(Calendar.getInstance(), null);
        if (events.size() == 0) {
            noEventsView.setVisibility(View.VISIBLE);
            eventsList.setVisibility(View.GONE);

        } else {
            eventsList.setAdapter(new SpecialEventAdapter(getContext(),
                    R.layout._special_event_list_item, events));

            eventsList.setVisibility(View.VISIBLE);
            noEventsView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.debug(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_events, container,
                false);
        eventsList = view.findViewById(R.id.events_list);
        noEventsView = view.findViewById(R.id.no_events_layout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without loaded data the fragment neither fills the list nor registers for changes until
        // a later resume.
        if (!DataStore.isReady()) return;

        updateViews();

        DataChangeNotifier.register(this);
    }

    @Override
    public void onPause() {
        DataChangeNotifier.unregister(this);
        super.onPause();
    }

    @Override
    public void onDataUpdated(String type) {
        // Posted to the UI thread because the notifier's calling thread is not known here; the
        // change type is ignored.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    @Override
    public void onDataChanged(String type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    /**
     * Inflates its own rows in getView, so the layout id passed to the constructor is only handed
     * on to ArrayAdapter.
     */
    private class SpecialEventAdapter extends ArrayAdapter<SpecialEvent> {

        public SpecialEventAdapter(Context context, int resource, List<SpecialEvent> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            // Recycled rows are always the LinearLayout wrappers created below, which makes this
            // cast hold.
            if (convertView != null) {
                view = (LinearLayout) convertView;
            } else {
                view = new LinearLayout(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The item layout is attached inside a plain LinearLayout wrapper, so every lookup
                // below searches that wrapper.
                inflater.inflate(R.layout._special_event_list_item, view, true);
            }

            TextView titleView = view.findViewById(R.id.special_event_title);
            TextView descriptionView = view.findViewById(R.id.special_event_description);
            TextView urlView = view.findViewById(R.id.special_event_url);

            SpecialEvent event = getItem(position);

            SpecialEvent lastEvent = null;
            if (position > 0) lastEvent = getItem(position - 1);

            // The city header is only shown for the first event of each city
            RelativeLayout cityLayout = view.findViewById(R.id.special_event_city_layout);
            // Relies on events being ordered by city: a city whose events are not adjacent gets a
            // header at the start of each run. Example: cities A, A, B give headers on rows 0 and
            // 2 only.
            if (lastEvent == null || !lastEvent.getCity().equals(event.getCity())) {
                TextView cityText = view.findViewById(R.id.special_event_city);
                cityText.setText(DaoHelper.getCityLabel(event.getCity()));

                ImageView cityImage = view.findViewById(R.id.special_event_city_image);
                Bitmap cityBitmap = CityImages.getCityBitmap(getContext(), event.getCity());
                cityImage.setImageBitmap(cityBitmap);

                cityLayout.setVisibility(View.VISIBLE);

            } else {
                cityLayout.setVisibility(View.GONE);
            }

            // The separator starts visible and is hidden only when the next row has the same city,
            // so it marks each city change and the end of the list.
            View cityChanged = view.findViewById(R.id.special_event_city_changed_separator);
            cityChanged.setVisibility(View.VISIBLE);
            // On the last row getItem(position + 1) is out of range; the exception is swallowed
            // and the separator stays visible.
            try {
                SpecialEvent nextEvent = getItem(position + 1);
                if (nextEvent.getCity().equals(event.getCity())) {
                    cityChanged.setVisibility(View.GONE);
                }

            } catch (Exception ignore) {
            }

            // Captures this row's event, so a recycled row gets a listener for its current event;
            // title, description and url views all open the same link.
            View.OnClickListener openEventUrl = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.openUrl(getActivity(), event.getUrl());
                }
            };

            // The url view gets only a click listener here, no text.
            titleView.setText(event.getTitle());
            descriptionView.setText(event.getText());

            titleView.setOnClickListener(openEventUrl);
            descriptionView.setOnClickListener(openEventUrl);
            urlView.setOnClickListener(openEventUrl);

            return view;
        }
    }
}
