/*
 * Shows car brands in a list grouped under section-title rows, with a letter side bar for jumping
 * between sections and a footer row that opens a dialog for other brands. loadData fills the
 * adapter asynchronously from CommonInfoHelper's brand groups. Tapping a real brand opens
 * SeriesChoiceActivity with request code 100. When that screen returns result 100, the brand,
 * series, model and other-type extras are copied into fields, and the same Intent is passed back
 * to this activity's caller with result 100 before finishing.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.BrandAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class BrandChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private BrandAdapter carBrandAdapter;
	
	private CommonInfoHelper commonInfoHelper;
	
	private LinearLayout layoutOtherBrand;
	private TextView tvOtherBrand;
	
	private CarOtherTypeDialog carOtherTypeDialog;
	private CWCarBrand currCarBrand;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_brandchoice);
		
		commonInfoHelper=new CommonInfoHelper(this);

		listView=(ListView) findViewById(R.id.listView);
		LetterSideBar sideBar=(LetterSideBar) findViewById(R.id.sideBar);
		TextView tvCurFlag=(TextView) findViewById(R.id.tvCurFlag);
		
		CWActivityHeaderHelper activityHeaderHelper=new CWActivityHeaderHelper(this, true);
		activityHeaderHelper.initHeader("品牌" , true, "", null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The dialog gets only a title here and is shown from the footer row's click listener.
		carOtherTypeDialog=new CarOtherTypeDialog(this
							, "请选择其他品牌"
							, null
							, null
							, null
							, null);
		
		layoutOtherBrand=(LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
		tvOtherBrand=(TextView) layoutOtherBrand.findViewById(R.id.tvInfoName);
		tvOtherBrand.setText("其他品牌");
		tvOtherBrand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				carOtherTypeDialog.show();
			}
		});
		// The footer is an extra list row after the adapter's items, which is why onItemClick
		// compares position against getCount.
		listView.addFooterView(layoutOtherBrand);
		
		loadData();

		
		sideBar.setTextView(tvCurFlag);
		sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener(){

			@Override
			public void onTouchingLetterChanged(String s) {
		        // Before the adapter exists, the letter maps to 0 and scrolls to the top; -1 from
		        // the adapter means that letter has no section, and the list stays put.
		        int position = carBrandAdapter!=null? carBrandAdapter.getPositionForSection(s.charAt(0)):0;
		        if (position != -1) {
		            listView.setSelection(position);
		        }
			}});
		
		
	}
	

	private void loadData(){
		// The adapter is created once and reused, so a later call appends rows to the same list
		// instead of replacing them.
		if(carBrandAdapter==null){
			carBrandAdapter=new BrandAdapter(BrandChoiceActivity.this, R.layout.item_car_brand, new ArrayList<CWCarBrand>());
			listView.setAdapter(carBrandAdapter);
			listView.setOnItemClickListener(this);
		}

		commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
			
			@Override
			public void report(ResponseInfo<List<CWCarBrandGroup>> result) {
				// A null or empty response leaves the list unchanged.
				if (result == null || !Utils.listIsValid(result.result)) {
					return;
				}
				
				List<CWCarBrandGroup> carBrandGroups = result.result;

				for(CWCarBrandGroup carBrandGroup : carBrandGroups){
					// Each group adds a header row with id 0 before its brands; group "A" with two
					// brands gives rows [A, brand1, brand2].
					CWCarBrand groupTitle = new CWCarBrand(0, null, carBrandGroup.getGroupName());
					carBrandAdapter.addRow(groupTitle);
					
					List<CWCarBrand> carBrands = carBrandGroup.getValues();
					if(Utils.listIsValid(carBrands)){
						for(CWCarBrand carBrand : carBrands){
							carBrandAdapter.addRow(carBrand);
							
							// When the row just added, at index getCount - 1, matches
							// currCarBrand's positive id, it is marked checked and scrolled into
							// view.
							if(currCarBrand != null && currCarBrand.getId() > 0 && currCarBrand.getId() == carBrand.getId()){
								carBrandAdapter.setCheckedPos(carBrandAdapter.getCount() - 1, false);
								listView.smoothScrollToPosition(carBrandAdapter.getCheckedPos());
							}
						}
					}
				}

				// The list is refreshed once, after all groups and brands are added.
				carBrandAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past getCount belong to the footer: with 3 adapter rows, position 3 is
		// the footer, which has its own click listener.
		if(position < carBrandAdapter.getCount()){
			CWCarBrand carBrand = carBrandAdapter.getItem(position);
			// Only rows with a positive id are brands; group titles with id 0 are skipped.
			if(carBrand.getId() > 0){
				carBrandAdapter.setCheckedPos(position);
				
				Intent intent=new Intent(BrandChoiceActivity.this, SeriesChoiceActivity.class);
				intent.putExtra("selectedCarBrand", carBrand);
				startActivityForResult(intent, 100);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 100){
			// Only result 100 from the series screen counts as a final choice; any other result
			// leaves this screen open for another pick.
			if(resultCode == 100){
				if(data.hasExtra("carBrand")){
					carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
				}
				if(data.hasExtra("carSeries")){
					carSeries = (CarSeries) data.getSerializableExtra("carSeries");
				}
				if(data.hasExtra("carModel")){
					carModel = (CarModel) data.getSerializableExtra("carModel");
				}
				if(data.hasExtra("otherType")){
					otherType = data.getIntExtra("otherType", 0);
				}
				
				// The same Intent is forwarded unchanged, so the caller receives every extra the
				// series screen set.
				setResult(100, data);
		    	finish();
			}
		}
	}
	
}
