/*
 * Builds a six-box password entry panel with its own numeric keypad. The root view is inflated
 * from one of three layouts, depending on the setup flag and whether the device is a tablet. Every
 * key click passes through onClick, which maps the view to a PayKey, and then handleKey, which
 * edits the shared digits list, redraws the boxes via refreshBoxes, and reports to PayCallback.
 * With deferSubmit off, the sixth digit submits at once; with it on, submission waits for the sure
 * button.
 */
package com.briteren.curato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.PayPasswordView.PayKey.PayKeyAction;

import java.util.ArrayList;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

@SuppressLint("InflateParams")
public class PayPasswordView implements View.OnClickListener {

	private View 			rootView;
	private View 			alphaView;
	private ImageView 		deleteKey;
	private ImageView 		pointKey;
    private LinearLayout   	zeroKey,oneKey,twoKey,threeKey,fourKey,
    						fiveKey,sixKey,sevenKey,eightKey,nineKey;
    private TextView 		titleText;
    private TextView 		cancelButton;
    private TextView 		sureButton;
    private TextView 		topTitle;
    private ImageView 		passwordBox1;
    private ImageView 		passwordBox2;
    private ImageView 		passwordBox3;
    private ImageView 		passwordBox4;
    private ImageView 		passwordBox5;
    private ImageView 		passwordBox6;
	/**
	 * Only assigned when setup builds the safe code layout; it stays null for the pay layout.
	 */
	private SelectorTextView    arrowView;
    /**
     * Like arrowView, only found in the safe code layout and null otherwise.
     */
    public SelectorTextView updateSafeCodeButton;
    /**
     * When true, six digits are not sent automatically; the user must press the sure button, which
     * setup shows only in this mode.
     */
    private boolean 		deferSubmit;
    private PayCallback 	callback;
    private Context 		context;
    /**
     * Key values in entry order; handleKey keeps the size between 0 and 6, and refreshBoxes shows
     * one box per entry.
     */
    private ArrayList<String> digits = new ArrayList<String>();
    
    
    /**
     * onSurePay receives the entered values joined in order, for example "123456"; onCancelPay
     * fires from the cancel button.
     */
    public interface PayCallback {
		void onCancelPay();
		void onSurePay(String password);
	}
    
    /**
     * Each key pairs an action with a value; only add keys have their value appended to digits,
     * while the other values are labels that never enter the password.
     */
    public enum PayKey {  
    	   one(PayKeyAction.add,"1"), two(PayKeyAction.add,"2"), three(PayKeyAction.add,"3"), four(PayKeyAction.add,"4"),
    	    five(PayKeyAction.add,"5"), sex(PayKeyAction.add,"6"), seven(PayKeyAction.add,"7"), eight(PayKeyAction.add,"8"),
    	    nine(PayKeyAction.add,"9"), zero(PayKeyAction.add,"0"), 
    	    del(PayKeyAction.delete,"del"),
    	    longdel(PayKeyAction.longClick,"longclick"),
    	    cancel(PayKeyAction.cancel,"cancel"),
    	    sure(PayKeyAction.sure,"sure"),
    	    point(PayKeyAction.add,"."); 
    	   
    	   private PayKeyAction action;
    	   private String value;
    	   PayKey(PayKeyAction action,String value)  {   
    		   this.action = action;
	        this.value =  value;   
    	   }  
    	   
    	   public PayKeyAction getAction() { 
    		   return action;
    	   }

    	   /**
    	    * Enum constants are single shared instances, so changing action or value here changes
    	    * that key for every PayPasswordView in the process.
    	    */
    	   public void setAction(PayKeyAction action) {
    		   this.action = action;
    	   }

    	   public String getValue() {  
	        return value; 
    	   }  
    	   
    	   public void setValue(String value) {  
	        this.value =  value; 
    	   }

    	   /**
    	    * handleKey branches on these five actions to decide whether to append, remove one,
    	    * clear all, cancel or submit.
    	    */
    	   public enum PayKeyAction {   
    		    add,delete,longClick,cancel,sure;
    	   }
    	   
    	}  
    
	/**
	 * All work happens in setup, so a constructed instance already has its root view, bindings and
	 * listeners.
	 */
	public PayPasswordView(String trade, boolean deferSubmit,
			boolean payView,Context context, PayCallback callback) {
		setup(trade, deferSubmit, payView, context, callback);
	}

	public static PayPasswordView create(String trade, boolean deferSubmit, boolean payView,
			Context context, PayCallback callback) {
		return new PayPasswordView(trade, deferSubmit, payView, context, callback);
	}

	/**
	 * Picks the tablet layout when AppUtils reports a tablet, otherwise the phone layout; it
	 * inflates with no parent, so the root's layout params are not applied until a caller adds the
	 * view to a container.
	 */
	public View createPayView() {
        if(AppUtils.isTablet(context)){
            return LayoutInflater.from(context).inflate(R.layout.pad_item_paypassword, null);
        }else{
            return LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
        }

	}
	public View createSafeCodeView() {

		return LayoutInflater.from(context).inflate(R.layout.item_safe_code, null);
	}
    
	/**
	 * Order matters here: rootView must be inflated before bindViews looks up children, and
	 * bindViews must run before titleText, sureButton and the listeners are used.
	 */
	public void setup(String trade, boolean deferSubmit,boolean paySafeCode,
			Context context, PayCallback callback) {
		this.deferSubmit = deferSubmit;
		this.callback = callback;
		this.context = context;
        // A true flag picks the pay layout; false picks the safe code layout, whose arrow, update
        // button and alpha view are wired only in this branch.
        if(paySafeCode) {
            rootView = createPayView();
        }else {
            rootView = createSafeCodeView();
            if(AppUtils.isTablet(context)) {
                LinearLayout inputBox = (LinearLayout) rootView.findViewById(R.id.inputBox);
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                ViewGroup.LayoutParams layoutParams = inputBox.getLayoutParams();
                // On tablets the input box takes half the display width, so a 1280 px display
                // gives 640 px, and the x150 dimension sets a fixed height.
                layoutParams.width = display.getWidth()/2;
                layoutParams.height = (int)AppUtils2.getDimension(R.dimen.x150);
                inputBox.setLayoutParams(layoutParams);
            }
            arrowView = (SelectorTextView)rootView.findViewById(R.id.pay_arrow);
            updateSafeCodeButton = (SelectorTextView)rootView.findViewById(R.id.updateSafeCode);
            alphaView = rootView.findViewById(R.id.pay_alphaview);
            // These clicks call the listeners stored by setArrowDismissListener and
            // setAlphaDismissListener, which are read only at click time, so they can be set after
            // setup.
            arrowView.setOnClickListener(new ArrowDismissClickListener(PayPasswordView.this));
            alphaView.setOnClickListener(new AlphaDismissClickListener(PayPasswordView.this));
        }
        bindViews();

        titleText.setText(trade);
        // The sure button is hidden unless submission is deferred, because otherwise the sixth
        // digit already submits by itself.
        sureButton.setVisibility(deferSubmit ? View.VISIBLE : View.GONE);
		bindClickListeners();
	}
	
	/**
	 * Looks up every key, box and header view by id in rootView; apart from the check in
	 * bindClickListeners, later code uses these views without null checks, so both layouts need
	 * these ids.
	 */
	private void bindViews() {
		deleteKey = (ImageView)rootView.findViewById(R.id.pay_keyboard_del);
		pointKey = (ImageView)rootView.findViewById(R.id.pay_keyboard_point);
		zeroKey = (LinearLayout)rootView.findViewById(R.id.pay_keyboard_zero);
		oneKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_one);
		twoKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_two);
		threeKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_three);
		fourKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_four);
		fiveKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_five);
		sixKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_sex);
		sevenKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_seven);
		eightKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_eight);
		nineKey =  (LinearLayout)rootView.findViewById(R.id.pay_keyboard_nine);
		passwordBox1 = (ImageView)rootView.findViewById(R.id.pay_box1);
		passwordBox2 = (ImageView)rootView.findViewById(R.id.pay_box2);
		passwordBox3 = (ImageView)rootView.findViewById(R.id.pay_box3);
		passwordBox4 = (ImageView)rootView.findViewById(R.id.pay_box4);
		passwordBox5 = (ImageView)rootView.findViewById(R.id.pay_box5);
		passwordBox6 = (ImageView)rootView.findViewById(R.id.pay_box6);

		cancelButton = (TextView)rootView.findViewById(R.id.tv_top_return_left);
        if(AppUtils.isTablet(context)){
            AppUtils2.resetTextView(cancelButton);
        }
		sureButton = (TextView)rootView.findViewById(R.id.tv_top_return_right);
		topTitle = (TextView)rootView.findViewById(R.id.tv_top_return_title);
        // The header title and the right button text are set from fixed string resources,
        // replacing any text the layout gives them.
        String newStr2 = context.getResources().getString(R.string.setting_safe_reset_title);
        topTitle.setText(newStr2);
        String newStr = context.getResources().getString(R.string.setting_safe_code_sms_text5);
        sureButton.setText(newStr);
		titleText = (TextView)rootView.findViewById(R.id.tv_title);
	}

	private void bindClickListeners() {
		// If any key or button is missing from the layout, no listener is attached at all, so the
		// keypad is never left partly wired.
		if (pointKey == null || deleteKey == null || zeroKey == null || 
			oneKey == null || twoKey == null || threeKey == null || 
			fourKey == null || fiveKey == null || sixKey == null || 
			sevenKey == null || eightKey == null || nineKey == null || 
			cancelButton == null || sureButton == null)
			return;

		// All keys share this object as their listener, and onClick tells them apart by view
		// identity.
		pointKey.setOnClickListener(this);
		deleteKey.setOnClickListener(this);
		zeroKey.setOnClickListener(this);
		oneKey.setOnClickListener(this);
		twoKey.setOnClickListener(this);
		threeKey.setOnClickListener(this);
		fourKey.setOnClickListener(this);
		fiveKey.setOnClickListener(this);
		sixKey.setOnClickListener(this);
		sevenKey.setOnClickListener(this);
		eightKey.setOnClickListener(this);
		nineKey.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		// 删除键的长按监听器
		deleteKey.setOnLongClickListener(new DeleteLongClickListener(PayPasswordView.this));
	}
	/**
	 * Called by ArrowDismissClickListener when the arrow is clicked; it is set through
	 * setArrowDismissListener.
	 */
	AlphaDismissListener arrowDismissListener;
	/**
	 * Called by AlphaDismissClickListener when the alpha view is clicked; it is set through
	 * setAlphaDismissListener.
	 */
	ArrowDismissListener alphaDismissListener;
	public  interface AlphaDismissListener{
		public void dismiss();
	}
	public  interface ArrowDismissListener{
		public void dismiss();
	}
	public void setArrowDismissListener(AlphaDismissListener arrowDismissListener) {
		this.arrowDismissListener = arrowDismissListener;
	}
	public void setAlphaDismissListener(ArrowDismissListener alphaDismissListener) {
		this.alphaDismissListener = alphaDismissListener;
	}

	/**
	 * Package-private so that DeleteLongClickListener can send longdel; every keypad action passes
	 * through here.
	 */
	void handleKey(PayKey key) {

		if(key.getAction()== PayKeyAction.add){
			// Add keys after the sixth are ignored, so digits never grows beyond six.
			if(digits.size()<6){
				digits.add(key.getValue());
				refreshBoxes();
				// For example, pressing 1 through 6 builds "123456"; without deferSubmit it goes
				// straight to onSurePay, and with it nothing happens until sure is pressed.
				if(digits.size()==6){
                    String payPassword="";
                    for(int i=0; i<digits.size();i++){
                    	payPassword += digits.get(i);
                    }
                    if(!deferSubmit)
                    	callback.onSurePay(payPassword);
				}
			}
		} else if(key.getAction()== PayKeyAction.delete){
			// With nothing entered, delete changes nothing and only redraws the boxes.
			if(digits.size()>0){
				digits.remove(digits.size()-1);
				refreshBoxes();
			}
			refreshBoxes();
		} else if(key.getAction()== PayKeyAction.longClick){
			digits.clear();
			refreshBoxes();
		} else if(key.getAction()== PayKeyAction.cancel){
			callback.onCancelPay();
		} else if(key.getAction()== PayKeyAction.sure){
			// Sure with fewer than six digits shows a toast and keeps the entry; with six it
			// submits the same joined string that auto-submit would send.
			if(digits.size()<6){
                String newStr = context.getResources().getString(R.string.setting_safe_code_sms_text6);
                Toast.makeText(context, newStr,Toast.LENGTH_SHORT).show();
			}else{
                String payPassword="";
                for(int i=0; i<digits.size();i++){
                	payPassword += digits.get(i);
                }
            	callback.onSurePay(payPassword);
			}
		}
	}

	/**
	 * Maps the clicked view to its PayKey by reference comparison; any view not listed falls
	 * through with no effect.
	 */
	@Override
	public void onClick(View v) {
		if (v == zeroKey)
			handleKey(PayKey.zero);
		else if (v == oneKey)
			handleKey(PayKey.one);
		else if (v == twoKey)
			handleKey(PayKey.two);
		else if (v == threeKey)
			handleKey(PayKey.three);
		else if (v == fourKey)
			handleKey(PayKey.four);
		else if (v == fiveKey)
			  handleKey(PayKey.five);
		else if (v == sixKey)
			  handleKey(PayKey.sex);
		else if (v == sevenKey)
			  handleKey(PayKey.seven);
		else if (v == eightKey)
			  handleKey(PayKey.eight);
		else if (v == nineKey)
			  handleKey(PayKey.nine);
		else if (v == cancelButton)
			  handleKey(PayKey.cancel);
		else if (v == sureButton)
			  handleKey(PayKey.sure);
		else if (v == deleteKey)
			  handleKey(PayKey.del);
	}
	
	/**
	 * Hides all six boxes, then shows the first digits.size() of them, so three digits show boxes
	 * 1 to 3; the boxes show how many characters are entered, never which ones.
	 */
	private void refreshBoxes() {
		passwordBox1.setVisibility(View.GONE);
		passwordBox2.setVisibility(View.GONE);
		passwordBox3.setVisibility(View.GONE);
		passwordBox4.setVisibility(View.GONE);
		passwordBox5.setVisibility(View.GONE);
		passwordBox6.setVisibility(View.GONE);
		if(digits.size()==0){
			passwordBox1.setVisibility(View.GONE);
			passwordBox2.setVisibility(View.GONE);
			passwordBox3.setVisibility(View.GONE);
			passwordBox4.setVisibility(View.GONE);
			passwordBox5.setVisibility(View.GONE);
			passwordBox6.setVisibility(View.GONE);
		}else if(digits.size()==1){
			passwordBox1.setVisibility(View.VISIBLE);
		}else if(digits.size()==2){
			passwordBox1.setVisibility(View.VISIBLE);
			passwordBox2.setVisibility(View.VISIBLE);
		}else if(digits.size()==3){
			passwordBox1.setVisibility(View.VISIBLE);
			passwordBox2.setVisibility(View.VISIBLE);
			passwordBox3.setVisibility(View.VISIBLE);
		}else if(digits.size()==4){
			passwordBox1.setVisibility(View.VISIBLE);
			passwordBox2.setVisibility(View.VISIBLE);
			passwordBox3.setVisibility(View.VISIBLE);
			passwordBox4.setVisibility(View.VISIBLE);
		}else if(digits.size()==5){
			passwordBox1.setVisibility(View.VISIBLE);
			passwordBox2.setVisibility(View.VISIBLE);
			passwordBox3.setVisibility(View.VISIBLE);
			passwordBox4.setVisibility(View.VISIBLE);
			passwordBox5.setVisibility(View.VISIBLE);
		}else if(digits.size()==6){
			passwordBox1.setVisibility(View.VISIBLE);
			passwordBox2.setVisibility(View.VISIBLE);
			passwordBox3.setVisibility(View.VISIBLE);
			passwordBox4.setVisibility(View.VISIBLE);
			passwordBox5.setVisibility(View.VISIBLE);
			passwordBox6.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Returns the view inflated in setup; this class never adds it to a parent, so the caller must
	 * attach it.
	 */
	public View getView() {
		return rootView;
	}


}
