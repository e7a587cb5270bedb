package cn.kk.xyj;

/**
 * Keeps the game-server connection alive (a later issue gives it a body).
 */
public class HeartbeatThread extends Thread {
}
