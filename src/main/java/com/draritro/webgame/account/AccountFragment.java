/*
 * Runs the account screen where a logged-in player changes their password or binds a mobile
 * number. Layout, views and drawables are all looked up by resource name at runtime, and onResume
 * rebuilds every view reference and listener through refreshViews. Five LinearLayout panels share
 * the screen and are shown one at a time: menu, change-password form, change-password success,
 * binding form and binding success. The menu buttons fill the forms from local login data and the
 * stored user file. The forms then validate input and start ModifyPasswordTask, SendCodeTask or
 * CheckVerifyCodeTask, passing fromId and gameId to each and handler to two of them.
 */
package com.draritro.webgame.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.ModifyPasswordTask;
import com.draritro.webgame.pay.CheckVerifyCodeTask;
import com.draritro.webgame.pay.SendCodeTask;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

public final class AccountFragment extends Fragment {

  /**
   * Log tag passed to LogUtil by the two-argument constructor.
   */
  private static final String TAG = "AccountFragment";

  /**
   * 启动参数
   */
  String fromId = null, gameId = null;

  /**
   * 主菜单界面
   */
  LinearLayout menuPanel;
  /**
   * 更改密码界面
   */
  LinearLayout changePasswordPanel;
  /**
   * Both are filled by the menu listeners, the username from local login data and oldPasswordText
   * from rememberedPassword, and submitPasswordChange reads them back.
   */
  TextView changeUsernameText, oldPasswordText;
  /**
   * Its focus changes restyle newPasswordLayout, not the input itself.
   */
  EditText newPasswordInput;
  private ImageView changeSubmitButton;
  private ImageView cancelSubmitButton;
  /**
   * 更改密码成功界面
   */
  LinearLayout changePasswordSuccessPanel;
  private ImageView changeSuccessBack;
  TextView changeSuccessText;
  /**
   * 绑定手机界面
   */
  LinearLayout bindingMobilePanel;
  /**
   * Filled with the logged-in username by both menu listeners; requestAuthCode and
   * submitBindingMobile validate and send whatever it holds.
   */
  TextView bindingUsernameText;
  EditText phoneInput;
  EditText authCodeInput;
  /**
   * Handed to SendCodeTask itself instead of a handler, so that task works on the button directly.
   */
  TextView authCodeButton;
  private ImageView bindingSubmitButton, bindingCancelButton;
  /**
   * 绑定手机成功界面
   */
  LinearLayout bindingSuccessPanel;
  private ImageView bindingSuccessBack;
  TextView bindingSuccessText;

  /**
   * Bound to this fragment at construction, before any view exists; only ModifyPasswordTask and
   * CheckVerifyCodeTask receive it.
   */
  Handler handler = new ResultHandler(this);

  /*
   * (non-Javadoc)
   * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View layout = null;
    // If inflation throws, for example because the layout name does not resolve, an empty View is
    // returned and every later lookup fails inside the init methods' catch blocks.
    try {
      // 系统重建时无参构造，启动参数从保存的状态中恢复
      if (savedInstanceState != null) {
        fromId = savedInstanceState.getString("fromId");
        gameId = savedInstanceState.getString("gameId");
      }
      // The layout id is resolved by name and inflated with a null root, so the container's layout
      // params are not applied here.
      layout = inflater
          .inflate(getActivity().getResources().getIdentifier("kkk_fragment_account", "layout",
              getActivity().getPackageName()), null);
    } catch (Exception e) {
      layout = new View(getActivity());
      e.printStackTrace();
    }
    return layout;
  }

  /**
   * Needed when the system recreates the fragment; fromId and gameId stay null until onCreateView
   * restores them from the bundle.
   */
  public AccountFragment() {
    super();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read back in onCreateView, or the launch arguments are lost
    // on recreation.
    outState.putString("fromId", fromId);
    outState.putString("gameId", gameId);
  }

  /**
   * Values given here survive recreation only through onSaveInstanceState.
   */
  public AccountFragment(String fromId, String gameId) {
    try {
      this.fromId = fromId;
      this.gameId = gameId;
      LogUtil.info(TAG, "fromId = " + fromId + ", gameId = " + gameId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lookups go through getActivity().findViewById, so they only succeed once this fragment's
   * layout is attached to the activity, which holds by onResume. If one lookup throws, every field
   * after it keeps its previous value.
   */
  private void initPanels() {
    try {
      menuPanel = (LinearLayout) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_account_menu_panel", "id",
              getActivity().getPackageName()));
      changePasswordPanel = (LinearLayout) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_change_password_panel", "id",
              getActivity().getPackageName()));
      changePasswordSuccessPanel = (LinearLayout) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_change_password_success_panel", "id",
              getActivity().getPackageName()));
      bindingMobilePanel = (LinearLayout) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_binding_mobile_panel", "id",
              getActivity().getPackageName()));
      bindingSuccessPanel = (LinearLayout) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_binding_mobile_success_panel", "id",
              getActivity().getPackageName()));
      // The same id name is looked up again inside changePasswordPanel for oldPasswordText. That
      // lookup is panel-scoped and this one is activity-wide, and the Button and TextView casts
      // depend on which view each search finds.
      changePasswordButton = (Button) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_change_password", "id",
              getActivity().getPackageName()));
      // Opening the password form goes through FillAccountClickListener, which fills both forms
      // before showing the panel.
      changePasswordButton.setOnClickListener(new FillAccountClickListener(AccountFragment.this));
      bindingMobileButton = (Button) getActivity().findViewById(
          getActivity().getResources().getIdentifier("kkk_binding_mobile", "id",
              getActivity().getPackageName()));
      // Opening the binding form goes through FillUsernameClickListener, which fills the same
      // fields but shows bindingMobilePanel.
      bindingMobileButton.setOnClickListener(new FillUsernameClickListener(AccountFragment.this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 隐藏所有Panel，只显示指定的Panel
   * @param showPanel
   */
  void showPanel(LinearLayout showPanel) {
    // All five panels are hidden first and the requested one is shown last, so passing any of the
    // five still leaves it visible. A null panel field stops the sequence, and the panels after it
    // keep their state.
    try {
      menuPanel.setVisibility(View.GONE);
      changePasswordPanel.setVisibility(View.GONE);
      bindingMobilePanel.setVisibility(View.GONE);
      changePasswordSuccessPanel.setVisibility(View.GONE);
      bindingSuccessPanel.setVisibility(View.GONE);
      showPanel.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * main menu buttons
   */
  private Button changePasswordButton, bindingMobileButton;

  /**
   * Needs changePasswordPanel from initPanels, which is why refreshViews calls initPanels first.
   */
  private void initChangePasswordViews() {
    try {
      changeUsernameText = (TextView) changePasswordPanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_change_username", "id", getActivity().getPackageName()));
      oldPasswordText = (TextView) changePasswordPanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_change_password", "id", getActivity().getPackageName()));
      // Masks the remembered password so the old password is never shown as plain text.
      oldPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      newPasswordLayout = (LinearLayout) changePasswordPanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_change_new_password_ll", "id",
              getActivity().getPackageName()));
      newPasswordInput = (EditText) changePasswordPanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_change_new_password", "id", getActivity().getPackageName()));
      changeSubmitButton = (ImageView) changePasswordPanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_change_submit", "id", getActivity().getPackageName()));
      changeSubmitButton.setOnClickListener(new SubmitPasswordClickListener(AccountFragment.this));
      cancelSubmitButton = (ImageView) changePasswordPanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_cancle_submit", "id", getActivity().getPackageName()));
      cancelSubmitButton.setOnClickListener(new CancelPasswordClickListener(AccountFragment.this));
      // Only the new-password input gets a focus listener; the old password is a TextView filled
      // by code.
      newPasswordInput.setOnFocusChangeListener(new FocusHighlightListener(AccountFragment.this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wrapper around newPasswordInput whose background FocusHighlightListener swaps between two
   * drawables.
   */
  LinearLayout newPasswordLayout;

  /**
   * Needs bindingMobilePanel from initPanels; each field is searched only within that panel.
   */
  private void initBindingMobileViews() {
    try {
      bindingUsernameText = (TextView) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_binding_username", "id", getActivity().getPackageName()));
      phoneLayout = (LinearLayout) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_phNum_ll", "id", getActivity().getPackageName()));
      phoneInput = (EditText) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_binding_phNum", "id", getActivity().getPackageName()));
      authCodeButton = (TextView) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_binding_getAuthCode", "id", getActivity().getPackageName()));
      // Tapping the get-code button runs requestAuthCode, which validates input before sending
      // anything.
      authCodeButton.setOnClickListener(new AuthCodeClickListener(AccountFragment.this));
      authCodeLayout = (LinearLayout) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_yan_ll", "id", getActivity().getPackageName()));
      authCodeInput = (EditText) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_binding_authCode", "id", getActivity().getPackageName()));
      bindingSubmitButton = (ImageView) bindingMobilePanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_binding_submit", "id", getActivity().getPackageName()));
      bindingSubmitButton.setOnClickListener(new SubmitBindingClickListener(AccountFragment.this));
      bindingCancelButton = (ImageView) bindingMobilePanel.findViewById(getActivity().getResources()
          .getIdentifier("kkk_binding_cancle_btn", "id", getActivity().getPackageName()));
      bindingCancelButton.setOnClickListener(new CancelBindingClickListener(AccountFragment.this));
      // The phone and code inputs each restyle their own wrapper layout when focus changes.
      phoneInput.setOnFocusChangeListener(new FocusHighlightAltListener(AccountFragment.this));
      authCodeInput.setOnFocusChangeListener(new AuthCodeFocusListener(AccountFragment.this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The back button returns from the success panel to the menu; changeSuccessText is only looked
   * up here and never set.
   */
  private void initChangePasswordSuccessViews() {
    try {
      changeSuccessBack = (ImageView) changePasswordSuccessPanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_change_success_back", "id",
              getActivity().getPackageName()));
      changeSuccessText = (TextView) changePasswordSuccessPanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_change_success_tv", "id",
              getActivity().getPackageName()));
      changeSuccessBack.setOnClickListener(new SwitchPanelClickListener(AccountFragment.this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same pattern as the password success panel, but for binding.
   */
  private void initBindingSuccessViews() {
    try {
      bindingSuccessBack = (ImageView) bindingSuccessPanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_binding_success_back", "id",
              getActivity().getPackageName()));
      bindingSuccessText = (TextView) bindingSuccessPanel.findViewById(getActivity()
          .getResources().getIdentifier("kkk_binding_success_tv", "id",
              getActivity().getPackageName()));
      bindingSuccessBack.setOnClickListener(new SwitchPanelAltClickListener(AccountFragment.this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks run in order: empty, shorter than 6, longer than 20, not purely ASCII letters and
   * digits. For example, "abc12" stops at the length check, and "abc_1234" passes length (8) but
   * fails the pattern. The last three give the same message.
   */
  void submitPasswordChange() {
    try {
      String pwd = newPasswordInput.getText().toString();
      if ("".equals(pwd)) {
        Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
        return;
      } else if (pwd.length() < 6) {
        Toast.makeText(getActivity(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (pwd.length() > 20) {
        Toast.makeText(getActivity(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (!StringUtil.matchesRegex(pwd, "^[0-9a-zA-Z]+$")) {
        Toast.makeText(getActivity(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT)
            .show();
        return;
      }

      // The old password is whatever the panel shows, which came from rememberedPassword when the
      // panel was opened.
      String oldPwd = oldPasswordText.getText().toString();
      if (pwd.equals(oldPwd)) {
        Toast.makeText(getActivity(), "新密码与原密码相同，请重新输入", Toast.LENGTH_SHORT).show();
        return;
      }
      // Login info is reloaded on every submit. The request stops with a re-login prompt if the
      // stored username differs from the one shown when the panel was filled.
      ApiResponse loginResponse = LocalDataManager.loadLocalLoginInfo(getActivity());
      String userName = loginResponse.getAccountInfo().getUserInfo().getUserName();
      String appKey = loginResponse.getAccountInfo().getUserInfo().getUid();
      if (userName == null || !userName.equals(changeUsernameText.getText().toString())
          || oldPwd == null) {
        Toast.makeText(getActivity(), "请重新登陆...", Toast.LENGTH_SHORT).show();
        return;
      }

      // The request runs asynchronously, and its outcome comes back through handler instead of
      // from this method.
      new ModifyPasswordTask(getActivity(), appKey, userName, oldPwd, pwd, fromId, gameId, handler)
          .execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wrappers around the phone and code inputs whose backgrounds the focus listeners switch.
   */
  LinearLayout phoneLayout;
  LinearLayout authCodeLayout;

  /**
   * Username and phone checks are interleaved: empty username, empty phone, username under 6,
   * phone not 11 characters, username over 20, username pattern, and then phone digits. For
   * example, username "abc" with phone "123" reports the username length first, and an
   * 11-character phone like "1234567890x" passes the length check but fails the digits check.
   */
  void requestAuthCode() {
    try {
      String userName = bindingUsernameText.getText().toString();
      String phone = phoneInput.getText().toString();

      // 验证用户名和手机都是必填
      if ("".equals(userName)) {
        Toast.makeText(getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
        return;
      } else if ("".equals(phone)) {
        Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        return;
      } else if (userName.length() < 6) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (phone.length() != 11) {
        Toast.makeText(getActivity(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        return;// 太短或者太长都返回
      } else if (userName.length() > 20) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (!StringUtil.matchesRegex(userName, "^[0-9a-zA-Z]+$")) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      }

      if (!StringUtil.matchesRegex(phone, "^[0-9]+$")) {
        Toast.makeText(getActivity(), "手机号码必须是数字", Toast.LENGTH_SHORT).show();
        return;
      }

      // Only the code request is sent here; the fragment gets no result through handler for this
      // step.
      new SendCodeTask(getActivity(), userName, phone, "1", fromId, gameId, authCodeButton)
          .execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The three empty checks come first, then username length and pattern, then phone digits. In
   * this method the phone only has to be non-empty digits, the 11-character rule exists only in
   * requestAuthCode, and the code's format is not checked.
   */
  void submitBindingMobile() {
    try {
      String userName = bindingUsernameText.getText().toString();
      String phoneNumber = phoneInput.getText().toString();
      String authCode = authCodeInput.getText().toString();
      if ("".equals(userName)) {
        Toast.makeText(getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
        return;
      } else if ("".equals(phoneNumber)) {
        Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        return;
      } else if ("".equals(authCode)) {
        Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        return;
      }

      if (userName.length() < 6) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (userName.length() > 20) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (!StringUtil.matchesRegex(userName, "^[0-9a-zA-Z]+$")) {
        Toast.makeText(getActivity(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
            .show();
        return;
      }

      if (!StringUtil.matchesRegex(phoneNumber, "^[0-9]+$")) {
        Toast.makeText(getActivity(), "手机号码必须是数字", Toast.LENGTH_SHORT).show();
        return;
      }
      // Verification and binding run asynchronously, and the result is delivered to handler.
      new CheckVerifyCodeTask(getActivity(), userName, phoneNumber, authCode, "1", fromId, gameId,
          handler).execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * (non-Javadoc)
   * @see android.support.v4.app.Fragment#onResume()
   */
  @Override
  public final void onResume() {
    // Views are looked up again on every resume, so each resume installs fresh listener instances;
    // panel visibility is not reset.
    super.onResume();
    refreshViews();
  }

  /**
   * Each init step has its own try, so a failure in one still lets the rest run. initPanels must
   * come first because the other steps search within its panels.
   */
  private void refreshViews() {

    try {
      initPanels();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      initChangePasswordViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      initBindingMobileViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      initChangePasswordSuccessViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      initBindingSuccessViews();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /** 记住的密码（登录数据里没有密码） */
  private String rememberedPassword() {
    // Reads the first stored user from a file under PathConfig.storagePath plus the package name;
    // if no user is stored it returns an empty string.
    Credentials user = UserFileStore.getInstance(PathConfig.storagePath + getActivity().getPackageName()
        + File.separator + PathConfig.userInfoFileName).getFirstUser();
    return user == null ? "" : user.getUserPassword();
  }

  /**
   * Opens the password form after filling the usernames in both forms and the remembered old
   * password.
   */
  private class FillAccountClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public FillAccountClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        ApiResponse loginResponse = LocalDataManager.loadLocalLoginInfo(getActivity());
        // msg stays empty when the username is present. Otherwise it takes the account message,
        // and a non-empty message is shown as a toast instead of opening the form.
        String msg = "";
        if (loginResponse.getAccountInfo() == null || loginResponse.getAccountInfo().getUserInfo() == null
            || loginResponse.getAccountInfo().getUserInfo().getUserName() == null) {
          msg = loginResponse.getAccountInfo().getMessage();
        }
        if (msg == null || "".equals(msg)) {
          // fragment is always AccountFragment.this as built in initPanels, so fragment fields and
          // the unqualified panel fields refer to the same views.
          fragment.changeUsernameText.setText(loginResponse.getAccountInfo().getUserInfo().getUserName());
          fragment.oldPasswordText.setText(rememberedPassword());
          fragment.bindingUsernameText.setText(loginResponse.getAccountInfo().getUserInfo().getUserName());
          fragment.showPanel(changePasswordPanel);
        } else {
          Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
          return;
        }
        // If showPanel threw before its last step, the form could still be hidden, so visibility
        // is forced here.
        if (changePasswordPanel.getVisibility() == View.GONE)
          changePasswordPanel.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same filling logic as FillAccountClickListener, so both forms are ready whichever menu button
   * is used, but this one opens the binding form.
   */
  private class FillUsernameClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public FillUsernameClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        ApiResponse loginResponse = LocalDataManager.loadLocalLoginInfo(getActivity());
        String msg = "";
        if (loginResponse.getAccountInfo() == null || loginResponse.getAccountInfo().getUserInfo() == null
            || loginResponse.getAccountInfo().getUserInfo().getUserName() == null) {
          msg = loginResponse.getAccountInfo().getMessage();
        }
        if (msg == null || "".equals(msg)) {
          fragment.changeUsernameText.setText(loginResponse.getAccountInfo().getUserInfo().getUserName());
          fragment.oldPasswordText.setText(rememberedPassword());
          fragment.bindingUsernameText.setText(loginResponse.getAccountInfo().getUserInfo().getUserName());
          fragment.showPanel(bindingMobilePanel);
        } else {
          Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
          return;
        }
        // Forces the binding form visible in case showPanel stopped early.
        if (bindingMobilePanel.getVisibility() == View.GONE) {
          bindingMobilePanel.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Delegates to submitPasswordChange, which already catches its own exceptions.
   */
  private class SubmitPasswordClickListener implements View.OnClickListener {

    AccountFragment fragment;

    public SubmitPasswordClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.submitPasswordChange();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Hides only the success panel and shows the menu, relying on the other panels already being
   * hidden.
   */
  private class SwitchPanelClickListener implements View.OnClickListener {

    AccountFragment fragment;

    public SwitchPanelClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.changePasswordSuccessPanel.setVisibility(View.GONE);
        fragment.menuPanel.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns from the binding success panel to the menu, with the same assumption that the other
   * panels are hidden.
   */
  private class SwitchPanelAltClickListener implements View.OnClickListener {

    AccountFragment fragment;

    public SwitchPanelAltClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.bindingSuccessPanel.setVisibility(View.GONE);
        fragment.menuPanel.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Returns to the menu without clearing newPasswordInput, so typed text is still there when the
   * form is reopened.
   */
  private class CancelPasswordClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public CancelPasswordClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.changePasswordPanel.setVisibility(View.GONE);
        fragment.menuPanel.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs requestAuthCode for the get-code button.
   */
  private class AuthCodeClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public AuthCodeClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.requestAuthCode();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs submitBindingMobile for the binding submit button.
   */
  private class SubmitBindingClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public SubmitBindingClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.submitBindingMobile();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns to the menu without clearing the phone or code inputs.
   */
  private class CancelBindingClickListener implements View.OnClickListener {
    AccountFragment fragment;

    public CancelBindingClickListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      try {
        fragment.bindingMobilePanel.setVisibility(View.GONE);
        fragment.menuPanel.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Swaps newPasswordLayout's background by drawable name on focus gain or loss; a name that does
   * not resolve gives id 0, which clears the background.
   */
  private class FocusHighlightListener implements View.OnFocusChangeListener {
    AccountFragment fragment;

    public FocusHighlightListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        fragment.newPasswordLayout
            .setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_input", "drawable",
                getActivity().getPackageName()));
      } else {
        fragment.newPasswordLayout
            .setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_gary", "drawable",
                getActivity().getPackageName()));
      }
    }
  }

  /**
   * Same background swap as FocusHighlightListener, applied to phoneLayout for the phone input.
   */
  private class FocusHighlightAltListener implements View.OnFocusChangeListener {
    AccountFragment fragment;

    public FocusHighlightAltListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        fragment.phoneLayout.setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_input",
            "drawable", getActivity().getPackageName()));
      } else {
        fragment.phoneLayout.setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_gary",
            "drawable", getActivity().getPackageName()));
      }
    }
  }

  /**
   * Same background swap, applied to authCodeLayout when the code input gains or loses focus.
   */
  private class AuthCodeFocusListener implements View.OnFocusChangeListener {
    AccountFragment fragment;

    public AuthCodeFocusListener(AccountFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus)
        fragment.authCodeLayout.setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_input",
            "drawable", getActivity().getPackageName()));
      else
        fragment.authCodeLayout.setBackgroundResource(getActivity().getResources().getIdentifier("kk_bg_gary",
            "drawable", getActivity().getPackageName()));

    }
  }
}
