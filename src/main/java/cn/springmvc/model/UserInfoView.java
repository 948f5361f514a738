package cn.springmvc.model;

/**
 * The logged-in user, kept in the session as "LoginUser".
 */
public class UserInfoView {
}
