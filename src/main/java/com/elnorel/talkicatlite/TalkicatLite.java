/*
 * Runs one screen where buttons play preloaded short sounds, a key icon slides a submenu in and
 * out, and a mic icon launches CustomUIActivity for a result that is answered with a random text
 * reply in a speech balloon. onCreate builds all state in a fixed order: layout, splash, banner,
 * sound pool and sample ids, animations, then listeners, so every handler can rely on those fields
 * being set. The background, replyText visibility and backCount are shared by the key, mic,
 * back-key and result handlers. The key and mic reset them to the idle cat, and a reply switches
 * to the balloon. onDestroy releases the banner and the sound pool.
 */
package com.elnorel.talkicatlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

/**
 * Acts as its own click listener only for the mic image; every other view gets an anonymous
 * listener in onCreate.
 */
public class TalkicatLite extends Activity implements OnClickListener {
	/**
	 * Request code passed to startActivityForResult for CustomUIActivity; onActivityResult shows a
	 * reply for RESULT_OK only when this value comes back with it.
	 */
	private final int MY_UI = 1000;
	/**
	 * Created with a limit of one stream, so starting a sound while another plays stops one of
	 * them. It is released in onDestroy, after which the ids below are invalid.
	 */
	SoundPool soundpool;

	/**
	 * Sample ids returned by soundpool.load in onCreate; each button passes its own id to play.
	 * load returns at once while decoding runs in the background, so a tap right after launch may
	 * play nothing.
	 */
	int call;
	int bar1;
	int bar2;
	int toy;
	int grol;
	int lonly;
	int run;
	int sniffi;

	/**
	 * Recreated on every reply and used only to pick an index into the reply array.
	 */
	Random talk;

	private AdView adView;

	/* Your ad unit id. Replace with your actual ad unit id. */
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	LinearLayout linear;
	/**
	 * True once the submenu has finished sliding in. It is flipped only in
	 * SlidingPageAnimationListener.onAnimationEnd, so a tap on the key while a slide is still
	 * running sees the old value and replays the same animation.
	 */
	boolean isPageOpen = false;
	Animation translateLeftAnim;
	Animation translateRightAnim;

	RelativeLayout back;
	TextView replyText;
	ImageView mic;

	/**
	 * Back-key countdown: 2 means the next back press only warns, and 1 means it closes the
	 * activity. Key and mic taps reset it to 2.
	 */
	public int backCount = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// Start Activity with Splash.
		Intent i = new Intent(TalkicatLite.this, SplashActivity.class);
		// The splash is started on top of this activity right after setContentView, so the rest of
		// onCreate still runs and this activity stays below it in the back stack.
		startActivity(i);

		// Start Admob Ads.
		adView = new AdView(this, AdSize.SMART_BANNER, MY_AD_UNIT_ID); 
		
		Button conversation = (Button) findViewById(R.id.button1); // (button1) :
																	// 개들의
																	// 대화
		Button bark1 = (Button) findViewById(R.id.button2); // (button2) :
															// 해피한 짖음
		Button bark2 = (Button) findViewById(R.id.button3); // (button3) :
															// 으르렁 짖음
		Button dog_toy = (Button) findViewById(R.id.button9); // (button9) : 개
																// 장난감 소리
		Button growl = (Button) findViewById(R.id.button4); // (button4) :
															// 으르렁 거리는 소리
		Button lonely = (Button) findViewById(R.id.button5); // (button5) :
																// 외로운 소리
		Button sniff = (Button) findViewById(R.id.button7); // (button7) : 내
															// 냄새는..
		Button running = (Button) findViewById(R.id.button6); // (button6) : 달리기

		ImageView key = (ImageView) findViewById(R.id.key); // 메뉴 열기

		linear = (LinearLayout) findViewById(R.id.linearLayout1); // 서브 메뉴
		mic = (ImageView) findViewById(R.id.mic); // 개의 마이크

		mic.setOnClickListener(this);
		replyText = (TextView) findViewById(R.id.text);

		back = (RelativeLayout) findViewById(R.id.back);

		// The banner is placed in the same layout whose background the handlers swap between the
		// cat image and the balloon.
		back.addView(adView);
		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		// Soundpool 초기화
		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// 사운드 Load
		call = soundpool.load(this, R.raw.cute, 1);
		bar1 = soundpool.load(this, R.raw.sound, 1);
		bar2 = soundpool.load(this, R.raw.nice, 1);
		toy = soundpool.load(this, R.raw.toy, 1);
		grol = soundpool.load(this, R.raw.yes, 1);
		lonly = soundpool.load(this, R.raw.baby, 1);
		run = soundpool.load(this, R.raw.milk, 1);
		sniffi = soundpool.load(this, R.raw.angry, 1);

		// 애니메이션 초기화
		translateLeftAnim = AnimationUtils.loadAnimation(this,
				R.anim.translate_left);
		translateRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.translate_right);

		// 애니메이션 리스너
		SlidingPageAnimationListener animListener = new SlidingPageAnimationListener();
		// One listener instance serves both directions; it tells them apart only through
		// isPageOpen, not through the Animation argument.
		translateLeftAnim.setAnimationListener(animListener);
		translateRightAnim.setAnimationListener(animListener);

		// 열쇠 버튼
		key.setOnClickListener(new OnClickListener() {
			// Returns the screen to the idle state (cat background, hidden reply, backCount 2)
			// before toggling the submenu. When the submenu is closed, it is made visible first so
			// the slide-in can be seen. When it is open, it stays visible during the slide-out and
			// is hidden in onAnimationEnd.
			public void onClick(View v) {
				backCount = 2;
				back.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cat4));
				replyText.setVisibility(View.INVISIBLE);
				if (isPageOpen) {
					linear.startAnimation(translateRightAnim);
				} else {
					linear.setVisibility(View.VISIBLE);
					linear.startAnimation(translateLeftAnim);
				}
			}
		});

		// 사운드 작업
		conversation.setOnClickListener(new OnClickListener() {
			// Every sound button plays its id at rate 1 with no loop and priority 0; only the
			// lonely button also opens a dialog.
			public void onClick(View v) {
				// 개들의 대화 버튼
				soundpool.play(call, 100, 100, 0, 0, 1f);
			}
		});

		bark1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 해피한 짖음 버튼
				soundpool.play(bar1, 100, 100, 0, 0, 1f);
			}
		});

		bark2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 으르렁 짖음 버튼
				soundpool.play(bar2, 100, 100, 0, 0, 1f);
			}
		});

		dog_toy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 개 장난감 버튼
				soundpool.play(toy, 100, 100, 0, 0, 1f);
			}
		});

		growl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 으르렁
				soundpool.play(grol, 100, 100, 0, 0, 1f);
			}
		});

		lonely.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 외로움
				soundpool.play(lonly, 100, 100, 0, 0, 1f);
				// A new dialog is built on every tap, and the sound and the dialog start together.
				AlertDialog diaBox2 = createDialogBox2();
				diaBox2.show();
			}
		});

		sniff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 내 냄새는..
				soundpool.play(sniffi, 100, 100, 0, 0, 1f);
			}
		});

		running.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 달리기
				soundpool.play(run, 100, 100, 0, 0, 1f);
			}
		});
	}

	// 백투백
	public void onBackPressed() {
		// Worked case: the first back press, with backCount 2, shows "If you do that again..." and
		// sets the count to 1. The second press shows "ooops!" and calls finish. Any other value
		// does nothing. The default back behaviour never runs here because super.onBackPressed is
		// not called.
		if (backCount == 2) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toastborder,
					(ViewGroup) findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.text);
			// A Toast built with new Toast plus setView shows the inflated toastborder layout
			// instead of the default text box, centred on screen.
			Toast toast = new Toast(getApplicationContext());

			text.setTextColor(Color.WHITE);
			text.setText("If you do that again...");

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			backCount = 1;
		} else if (backCount == 1) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toastborder,
					(ViewGroup) findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.text);
			Toast toast = new Toast(getApplicationContext());

			text.setTextColor(Color.WHITE);
			text.setText("ooops!");

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			// The toast is created with the application context, so it is not tied to this
			// activity's lifetime when finish follows.
			finish();
		}
	}

	private class SlidingPageAnimationListener implements
			AnimationListener {
		/**
		 * Runs after either slide. If the page was open, this was the slide-out, so the layout is
		 * hidden and the flag cleared; otherwise it was the slide-in and the flag is set.
		 */
		public void onAnimationEnd(Animation animation) {
			if (isPageOpen) {
				linear.setVisibility(View.INVISIBLE);
				isPageOpen = false;
			} else {
				isPageOpen = true;
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}

	// 메뉴 버튼
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		// Returning the superclass result lets the menu show, since Activity's default returns
		// true.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item opens an external page through an ACTION_VIEW intent and reports the
		// event as handled. Unknown ids go to the superclass so its default handling still
		// applies.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.review:
			result = true;
			Intent myIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.talkicatlite"));
			startActivity(myIntent);
			break;
		case R.id.facebook:
			result = true;
			Intent myIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Talkicat/000000000000000"));
			startActivity(myIntent3);
			break;
		case R.id.upgrade:
			result = true;
			Intent myIntent2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.talkicatpro"));
			startActivity(myIntent2);
			break;
		case R.id.another:
			result = true;
			Intent myIntent1 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			startActivity(myIntent1);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	
	/**
	 * Two paths can show a reply: RESULT_OK with request MY_UI, and a resultCode equal to
	 * ERROR_NO_MATCH. The reply array and display steps are duplicated in both paths, so any
	 * change to the replies must be made in both places.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Show a random reply
		if (resultCode == RESULT_OK && requestCode == MY_UI) {
		String[] str = {"Yes !","You really understand ?" ,"What ?" ,"I'm hungry !" , "Let's go out !",
				"What do you want ?" , "Oh..." , "Missed you !" , "No.." , "Yes...", "No !", "Dog ?", "Silly !", "Well~", "Seriously ?",
				"Baby ?", "I love you !", "Sounds nice !", "Really ?", "Go !", "Do it !", "Mommy...", "Nothing...", "Just kidding ~",
				"I'm really hungry..", "What are you doing ?", "Feed me !", "Where have you been ?", "Give me fish !", "I hate dogs", "Milk !", "Some water ?",
				"I hate water !", "I want to fly someday", "Pardon me ?","Actually...I'm pregnant", "Some news ?", "So loud ~!", "You're good looking !",
				"Dress up !", "I'm fine ~", "Turn of the TV !", "No computer games...", "Who are you ?", "Really ??", "What do you want ?", "Call her !", "Be patient !",
				"Be optimistic !", "Are you happy with me?", "Now ?!", "LOL", "Funny..", "Massage please !", "Take a walk !", "You need to break ~",
				"Huh ?", "Her ?", "Him ?", "I need some change !", "About what ?", "Tonight ?", "Where ?", "When ?",
				"Is that real bone ?!?", "Some wide place...", "Relax !", "It's really amazing !", "How was it today ?",
				"Korea ?", "Gangnam style ~", "Get passion !", "Multo bene !", "Bellissimo !", "You look awesome !", "Guten tag !",
				"Ni hao", "좋은하루 !", "Linked ?", "Iron man ?", "Movie...hmm..", "I'm sorry...", "Okey, it's my fault..",
				"Admit it !", "May I smell you ?", "Am I old ?", "Love me forever !", "I think I really like you..", "South Korea !", "America ?", "Brazil ?",
				"Plastic surgery is not an answer...", "What did you say ?", "I need pee..", "So ambarrassing...", "Okey !", "Call !", "Awesome !", "Coffee ?", "Worked hard ?",
				"Studied hard ?", "Okey !" };
		talk = new Random();
		// nextInt(102) gives an index from 0 to 101 inclusive. The array must keep at least 102
		// entries, or indexing throws ArrayIndexOutOfBoundsException.
		int talkidog = talk.nextInt(102);
		
		replyText.setText(str[talkidog]);
		
		// Swapping to the balloon before making the text visible puts the reply inside the bubble.
		// The key and mic handlers restore cat4 and hide the text again.
		back.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.balloon));
		
		replyText.setVisibility(View.VISIBLE);

		} else {
			// msg stays null for ERROR_SPEECH_TIMEOUT and ERROR_NO_MATCH, which give their own
			// feedback, and for any code no case matches. In those cases the plain toast at the
			// end is skipped.
			String msg = null;
			switch (resultCode) {
			case SpeechRecognizer.ERROR_AUDIO:
				msg = "Error occured during Inputting";
				break;
			case SpeechRecognizer.ERROR_CLIENT:
				msg = "Error on Hardware";
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				msg = "Don't have Rights";
				break;
			case SpeechRecognizer.ERROR_NETWORK:
			// Both network cases fall through to the same message.
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				msg = "Network Connection Error";
				break;	
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toastborder,
						(ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.text);
				Toast toast = new Toast(getApplicationContext());

				text.setTextColor(Color.WHITE);
				text.setText("Say something !");

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				break;	
			case SpeechRecognizer.ERROR_NO_MATCH:
				String[] str = {"Yes !","You really understand ?" ,"What ?" ,"I'm hungry !" , "Let's go out !",
						"What do you want ?" , "Oh..." , "Missed you !" , "No.." , "Yes...", "No !", "Dog ?", "Silly !", "Well~", "Seriously ?",
						"Baby ?", "I love you !", "Sounds nice !", "Really ?", "Go !", "Do it !", "Mommy...", "Nothing...", "Just kidding ~",
						"I'm really hungry..", "What are you doing ?", "Feed me !", "Where have you been ?", "Give me fish !", "I hate dogs", "Milk !", "Some water ?",
						"I hate water !", "I want to fly someday", "Pardon me ?","Actually...I'm pregnant", "Some news ?", "So loud ~!", "You're good looking !",
						"Dress up !", "I'm fine ~", "Turn of the TV !", "No computer games...", "Who are you ?", "Really ??", "What do you want ?", "Call her !", "Be patient !",
						"Be optimistic !", "Are you happy with me?", "Now ?!", "LOL", "Funny..", "Massage please !", "Take a walk !", "You need to break ~",
						"Huh ?", "Her ?", "Him ?", "I need some change !", "About what ?", "Tonight ?", "Where ?", "When ?",
						"Is that real bone ?!?", "Some wide place...", "Relax !", "It's really amazing !", "How was it today ?",
						"Korea ?", "Gangnam style ~", "Get passion !", "Multo bene !", "Bellissimo !", "You look awesome !", "Guten tag !",
						"Ni hao", "좋은하루 !", "Linked ?", "Iron man ?", "Movie...hmm..", "I'm sorry...", "Okey, it's my fault..",
						"Admit it !", "May I smell you ?", "Am I old ?", "Love me forever !", "I think I really like you..", "South Korea !", "America ?", "Brazil ?",
						"Plastic surgery is not an answer...", "What did you say ?", "I need pee..", "So ambarrassing...", "Okey !", "Call !", "Awesome !", "Coffee ?", "Worked hard ?",
						"Studied hard ?", "Okey !" };
				talk = new Random();
				// Same rule as in the success branch: the index ranges over 0 to 101, so the array
				// here must also hold at least 102 entries.
				int talkidog = talk.nextInt(102);
				
				replyText.setText(str[talkidog]);
				
				back.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.balloon));
				
				replyText.setVisibility(View.VISIBLE);
				
				break;
			case SpeechRecognizer.ERROR_SERVER:
				msg = "Error on Server";
				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				msg = "Over worked..";
				break;
			}
			if (msg != null)
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
						.show();

	}
}
	
	/**
	 * Builds the dialog but does not show it; the caller does that. Both buttons open an external
	 * page with ACTION_VIEW, and the dialog closes after either is tapped, as AlertDialog buttons
	 * do by default.
	 */
	private AlertDialog createDialogBox2() {
      	  
        AlertDialog myDialog = new AlertDialog.Builder(this)

            .setTitle("Alert")
            .setMessage("Awesome ?")
            .setIcon(R.drawable.navigation_accept)
            .setPositiveButton("Another Apps", new DialogInterface.OnClickListener() {
   
                public void onClick(DialogInterface dialog, int whichButton) {                   
                	Intent myIntent = new Intent(Intent.ACTION_VIEW,
                			Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        			startActivity(myIntent);
                    }
                })
            .setNegativeButton("Upgrade", new DialogInterface.OnClickListener() {
    
                public void onClick(DialogInterface dialog, int whichButton) {
                	
                	Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    		Uri.parse("https://play.google.com/store/apps/details?id=com.example.talkicatpro"));
            			startActivity(myIntent);
                	
                	}
                })
            
            .create();
            
        return myDialog;
    }
	
	@Override
	public void onDestroy() {
		// The banner and the sound pool are released before the activity is torn down.
		adView.destroy();
		// After release, the sample ids in the fields above no longer refer to anything, so no
		// play call may follow.
		soundpool.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Only the mic is registered with this listener, so it is the only case; any other id
		// falls out of the switch with no effect.
		switch (v.getId()) {
		case R.id.mic:

			// Resets the screen to the idle cat with the reply hidden and the back countdown
			// restored, so an old reply is not visible while CustomUIActivity runs. Its result
			// arrives in onActivityResult under MY_UI.
			backCount = 2;
			back.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.cat4));
			replyText.setVisibility(View.INVISIBLE);
			
			Intent myIntent = new Intent(this, CustomUIActivity.class);
			startActivityForResult(myIntent, MY_UI);
			
			break;
		}

		}
	}
