/* Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException): the device cannot run the ffmpeg binary. */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * 设备不支持 ffmpeg。
 */
public class FFmpegNotSupportedException extends Exception {
}
