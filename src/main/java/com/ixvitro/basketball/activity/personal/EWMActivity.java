/*
 * Shows a QR code built from the "url" extra of the launching Intent, with a caption chosen from
 * that url. The url is read in doOnCreate and then encoded in initData by BitmapUtil.Create2DCode,
 * which is passed headBitmap; headBitmap stays null in this class.
 */
package com.ixvitro.basketball.activity.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.util.BitmapUtil;

/**
 * 二维码
 * 
 */
public class EWMActivity extends BaseActivity implements View.OnClickListener
{
	
	
	///////////////////////////////视图///////////////////////////////
	private Button back;
	private TextView title;
	private ImageView ewmIV;
	private TextView text;
	
	
	private Bitmap EWM_bitmap = null;
	private Bitmap headBitmap = null;
	
	private String url = "";
	
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState)
    {
		setContentView(R.layout.activity_ewm);
		url = getIntent().getStringExtra("url");
    }

	@Override
	protected void initView()
	{
		title	= (TextView) findViewById(R.id.common_titlebar_titleName);
        back	= (Button) findViewById(R.id.common_titlebar_leftBtn);
        ewmIV	= (ImageView) findViewById(R.id.ewm_iv);
        text = (TextView) findViewById(R.id.ewm_text);
	}

	@Override
	protected void initData()
	{
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		title.setText(R.string.person_ewm_title);
		back.setOnClickListener(this);
		// The person marker is checked first, so a url containing both markers gets the personal
		// caption, and a url with neither keeps the caption from the layout. The Intent must carry
		// the url, because contains is called on it directly.
		if(url.contains(GlobalConstant.EwmPerson))
			text.setText(R.string.mine_sao_ewm);
		else if(url.contains(GlobalConstant.EwmTeam))
			text.setText(R.string.team_sao_ewm);
		// If encoding throws WriterException, the stack trace is printed and the image view stays
		// empty.
		try
		{
			EWM_bitmap = BitmapUtil.Create2DCode(url, headBitmap);
			ewmIV.setImageBitmap(EWM_bitmap);
		}
		catch (WriterException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onClick(View v)
	{
	    switch (v.getId())
	    {
	        case R.id.common_titlebar_leftBtn:
	            finish();
	            break;
	        default:
	            break;
	    }
	}

	@Override
	public boolean isChangeTop()
	{	
		return true;
	}

}
