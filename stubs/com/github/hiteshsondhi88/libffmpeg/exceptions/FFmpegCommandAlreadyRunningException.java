/* Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException): another command is still running. */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * 已有命令在执行。
 */
public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
