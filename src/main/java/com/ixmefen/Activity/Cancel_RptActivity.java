/*
 * Lists the static ReportFragment.entries through a ReportAdapter built with 3. The list is read
 * once here and shared by reference, so ReportFragment must fill it before this screen opens.
 * Later changes to that same list object are seen by the adapter.
 */
package com.ixmefen.Activity;

import app.core.RechargeActivity;

import app.hotel.rooms.ReportAdapter;

import app.booking2.ReportFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;
import java.util.ArrayList;

public class Cancel_RptActivity extends RechargeActivity {
    public RecyclerView cancelList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.cancel_rpt_activity);
        cancelList = (RecyclerView) findViewById(R.id.listRecycler);
        cancelList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList entries = ReportFragment.entries;
        ReportAdapter cancelAdaptor = new ReportAdapter(3);
        cancelAdaptor.items = entries;
        cancelList.setAdapter(cancelAdaptor);
    }
}
