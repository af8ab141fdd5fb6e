/*
 * The game gets either onSuccess with the value or onFail with a message.
 */
package com.lorlenix.wygamesdk.result;

/**
 * A result for the game: a value, or the reason it failed.
 */
public interface IResult<T> {
    void onSuccess(T data);

    void onFail(String message);
}
