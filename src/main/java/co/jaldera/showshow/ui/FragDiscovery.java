/*
 * Discovery screen with four tappable entries. The "my info" entry shows answer, forum and charm
 * counts and opens the user zone if the user is logged in, or platform login selection if not. The
 * other three open ActRankListIndex, each with its own category constant. The view is inflated in
 * onCreateView; onViewCreated then finds the entries, sets this fragment as their click listener
 * and fills in the counts.
 */
package co.jaldera.showshow.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.ui.web.ActRankListIndex;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public class FragDiscovery extends BaseFragment implements OnClickListener{

	private View myInfo, forum, charmBrand, game;

	
	private final void initComponent(View v){
		myInfo = v.findViewById(R.id.myInfo);
		forum = v.findViewById(R.id.forum);
		charmBrand = v.findViewById(R.id.charmBrand);
		game = v.findViewById(R.id.game);
		
		myInfo.setOnClickListener(this);
		forum.setOnClickListener(this);
		charmBrand.setOnClickListener(this);
		game.setOnClickListener(this);
		
		initMyInfoView(myInfo);
	}
	
	/**
	 * Fills the three count texts from format strings. If LDUserInfo has no instance, the texts
	 * are left untouched.
	 */
	private final void initMyInfoView(View v){
	    final LDUserInfo userInfo = LDUserInfo.getInstance();
	    if( userInfo != null ){
	      Resources res = getActivity().getResources();
	      TextView answerCountView = (TextView)v.findViewById(R.id.answer_count);
	      TextView forumCountView = (TextView)v.findViewById(R.id.forum_count);
	      TextView charmView = (TextView)v.findViewById(R.id.charm);
	      
	      if( userInfo.isLoggedIn() ){
	    	    answerCountView.setText( String.format(res.getString(R.string.answer_count), userInfo.getAnswerCount()));
	    	    forumCountView.setText( String.format(res.getString(R.string.forum_count), userInfo.getForumCount()));
	        charmView.setText( String.format(res.getString(R.string.charm), userInfo.getCharm()));
	      }else{
	    	    answerCountView.setText( String.format(res.getString(R.string.answer_count), 0));
	    	    forumCountView.setText( String.format(res.getString(R.string.forum_count), 0));
	        charmView.setText( String.format(res.getString(R.string.charm), 0));
	      }
	    }
	  }
	
	/**
	 * Counts as logged out when no LDUserInfo instance exists.
	 */
	private boolean isLogin(){
		LDUserInfo mUserInfo = LDUserInfo.getInstance();
		if(mUserInfo != null){
			return mUserInfo.isLoggedIn();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		if( myInfo == view ){
	      if( isLogin() )
	      ActUserZone.show(getActivity());
	      else
	    	  ActLoginPlatformSelection.show(getActivity(), false);
	    }else if( forum == view ){
	    	ActRankListIndex.show(getActivity(), ActRankListIndex.CATEGORY_VALUE_FOURM);
	    }else if( charmBrand == view ){
	    	ActRankListIndex.show(getActivity(), ActRankListIndex.CATEGORY_VALUE_CHARMBRAND);
	    }else if( game == view ){
	    	ActRankListIndex.show(getActivity(), ActRankListIndex.CATEGORY_VALUE_GAME);
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's own root layout parameters are not applied
		// against a container.
		return inflater.inflate(R.layout.frag_discovery_body, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComponent(view);
	}
}
