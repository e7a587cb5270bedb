package cn.kk.game.core;

public interface LInput {

	/** Receives the text typed in a system input dialog, or its cancellation. */
	interface TextListener {

		void input(String text);

		void cancelled();
	}
}
