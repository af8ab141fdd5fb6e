package com.lorlenix.wygamesdk.result;

/**
 * A result inside the SDK, before it reaches the game.
 */
public interface ICallBack<T> extends IResult<T> {
}
