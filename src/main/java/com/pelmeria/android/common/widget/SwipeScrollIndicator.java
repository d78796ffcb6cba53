package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.ifxshop.R;

/**
 *
 * Barra indicadora de scroll para SwipeLayout.
 * Para efetuar o fade da animação é usado o Swipe assincrono (AsyncTask)
 */
public class SwipeScrollIndicator extends View implements SwipeLayout.OnScrollListener, Animation.AnimationListener {

	/**
	 * Estilo de contorno.
	 */
	private static final int STYLE_STROKE = 0;

	/**
	 * Estilo de preenchimento.
	 */
	private static final int STYLE_FILL = 1;

	/**
	 * Caneta para desenhar a parte activa da barra.
	 */
	private final Paint _paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Caneta para desenhar as barras inactivas.
	 */
	private final Paint _paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Numero de filhos do SwipeLayout.
	 */
	private int _childCount = 0;

	/**
	 * Posição de scroll em que a view se encontra.
	 */
	private int _currentScroll = 0;

	/**
	 * Objecto utilizado para a reação do periodo da animação. 
	 */
	public Animation.AnimationListener _animationListener = this;

	/**
	 * Guarda o SwipeLAyout deslizado
	 */
	private SwipeLayout _swipeView;

	/**
	 * Tempo em milissegundos em que a barra fica visivel
	 */
	private int _fadeOutTime = 0;

	/**
	 * Tamanho da barra em dps/pixels 
	 */
	private int _singleIndicatorWidth;

	/**
	 * Altura da barra de scroll em dps/pixels
	 */
	private int _indicatorHeight;

	/**
	 * Espassamento entre as barras em dps/pixels
	 */
	private int _separatorWidth;

	/**
	 * Temperizador usado para a definição do tmepo em que a barr de scroll fica invisivel
	 */
	private FadeTimer _timer;

	/**
	 * Oribeto que "segura" a animação
	 */
	private Animation _animation;

	public SwipeScrollIndicator(Context context) {
		super(context);
		initColors(Color.WHITE,Color.WHITE,STYLE_FILL, STYLE_STROKE);
	}

	public SwipeScrollIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Load attributes
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeScrollIndicator);
		final int activeType = a.getInt(
				R.styleable.SwipeScrollIndicator_activeType, STYLE_FILL);
		final int activeColor = a.getColor(
				R.styleable.SwipeScrollIndicator_activeColor, Color.WHITE);
		final int inactiveType = a.getInt(
				R.styleable.SwipeScrollIndicator_inactiveType, STYLE_STROKE);
		final int inactiveColor = a.getColor(
				R.styleable.SwipeScrollIndicator_inactiveColor, 0x44ffffff);
		_fadeOutTime = a.getInt(R.styleable.SwipeScrollIndicator_fadeOut, 0);

		_singleIndicatorWidth = (int)a.getDimension(R.styleable.SwipeScrollIndicator_indicatorWidth, 12);
		// The defaults are in pixels, because getDimension returns them without conversion when
		// the attribute is absent.
		_indicatorHeight = (int)a.getDimension(R.styleable.SwipeScrollIndicator_indicatorHeight, 18);
		_separatorWidth = (int)a.getDimension(R.styleable.SwipeScrollIndicator_separatorWidth, 2);

		initColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}


	/**
	 * Método que é executado quando o {@link SwipeLayout} é deslizado.
	 */
	@Override
	public void onScrolled(SwipeLayout view, int pos) {
		// The layout is kept from the latest scroll callback. onDraw and measureWidth draw nothing
		// from it until the first scroll.
		_swipeView = view;
		//Repoe a barra visivel 
		resetVisibility();
		//Inicia ou reinicia o temporizador do fade
		resetTimer();
		_currentScroll = pos;

		//Caso o numero de elementos tenha mudado, é pedido um novo layout.
		if (_childCount != view.getChildCount()) {
			_childCount = view.getChildCount();
			// requestLayout is posted rather than called, because this can run from inside the
			// layout's own layout or scroll pass.
			post(new Runnable() {
				public void run() {
					requestLayout();
				}
			});
		}
		//dá refresh ao pintar a barra na nova posição.
		invalidate();
	}

	/**
	 * Metodo que desenha a classe.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//Verifica se não é null, se nao é null desenha
		if (_swipeView != null) {

			final int paddingLeft = getPaddingLeft();
			final int paddingRight = getPaddingRight();
			final int childWidth = _swipeView.getChildWidth();
			final int swipeViewChildCount = _swipeView.getChildCount();
			final int maxChildrenPerScreen = _swipeView.getMaxChildrenPerScreen();
			
			// This is integer division, truncated before the conversion to float. For example, a
			// 500 px child with 12 px indicators gives a factor of 41.0. A child narrower than the
			// indicator gives 0, which makes the divisions below by factor unusable.
			final float factor = childWidth/_singleIndicatorWidth;
			final int totalChildrenWidth = maxChildrenPerScreen * childWidth;
			// At least one indicator is drawn per visible slot, even when there are fewer children
			// than slots.
			final int dots = Math.max(swipeViewChildCount,maxChildrenPerScreen);
			final int dotCount = Math.min(swipeViewChildCount, maxChildrenPerScreen);
			final int dotsWidth = dotCount * childWidth;
			final int top = getPaddingTop();
			// The row is centred, then shifted left by the scroll scaled down by factor, so the
			// indicators slide as the content scrolls.
			int left = ((getWidth() + paddingLeft - paddingRight - (dots - 1) * _separatorWidth)/ 2) - (int)((totalChildrenWidth/2 + _currentScroll)/factor);
			int leftLimit = 0;
			int rightLimit = childWidth;

			for (int i = 0; i < dots; i++) {
				canvas.drawRect(left, top, left + _singleIndicatorWidth, top + _indicatorHeight, _paintInactive);

				// Each indicator i stands for the child span [i*childWidth, (i+1)*childWidth). The
				// active part is the visible window [scroll, scroll + dotsWidth], so it is drawn
				// partly where the window's left or right edge falls inside the span, and fully
				// where the window covers it.
				boolean leftIntersect = (_currentScroll >= leftLimit && _currentScroll < rightLimit);
				boolean rightIntersect = (_currentScroll + dotsWidth >= leftLimit && _currentScroll + dotsWidth < rightLimit);
				boolean allIntersect = (_currentScroll <= leftLimit && _currentScroll + dotsWidth >= rightLimit);

				if (leftIntersect) {
					int offsetLeft = (int) ((_currentScroll) % childWidth / factor);
					canvas.drawRect(left + offsetLeft, top, left + _singleIndicatorWidth, top + _indicatorHeight, _paintActive);
				} else 	if (rightIntersect) {
					int offsetRight = (int) ((_currentScroll + dotsWidth) %  childWidth / factor);
					canvas.drawRect(left, top, left + offsetRight, top + _indicatorHeight, _paintActive);
				} else if (allIntersect) {
					canvas.drawRect(left, top, left + _singleIndicatorWidth, top + _indicatorHeight, _paintActive);
				}

				leftLimit += childWidth;
				rightLimit += childWidth;
				left += _singleIndicatorWidth + _separatorWidth;
			}
		}
	}

	/**
	 * Metodo que define as dimensões da barra de scroll
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}


	/**
	 * Define o tempo em milissegundo que a barra de scroll fica visivel.
	 * @param fadeOutTime valor em milissegundos que a barra e visivel.
	 */
	public void setFadeOutTime(int fadeOutTime){
		this._fadeOutTime = fadeOutTime;
	}

	/**
	 * Define a cor de preenchimento da barra de scroll.
	 * @param color Cor de preenchimento.
	 */
	public void setFillColor(int color) {
		_paintActive.setColor(color);
		invalidate();
	}

	/**
	 * Define a cor da borda da barra de scroll.
	 * @param color Cor da borda.
	 */
	public void setStrokeColor(int color) {
		_paintInactive.setColor(color);
		invalidate();
	}

	/**
	 * Inicia as cores da barra de scroll.
	 * @param activeColor cor activa.
	 * @param inactiveColor cor inactiva.
	 * @param activeType tipo de estilo da cor activa.
	 * @param inactiveType tipo de estilo da cor inactiva.
	 */
	private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		switch (inactiveType) {
			case STYLE_FILL:
				_paintInactive.setStyle(Paint.Style.FILL);
				break;
			case STYLE_STROKE:
				_paintInactive.setStyle(Paint.Style.STROKE);
				break;
			default:
				_paintInactive.setStyle(Paint.Style.STROKE);
				break;
		}
		_paintInactive.setColor(inactiveColor);

		switch (activeType) {
			case STYLE_FILL:
				_paintActive.setStyle(Paint.Style.FILL);
				break;
			case STYLE_STROKE:
				_paintActive.setStyle(Paint.Style.STROKE);
				break;
			default:
				_paintActive.setStyle(Paint.Style.FILL);
		}
		_paintActive.setColor(activeColor);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = _indicatorHeight + getPaddingTop() + getPaddingBottom() + 1;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			int dots = 0;
			if (_swipeView != null) {
				int swipeViewCount = _swipeView.getChildCount();
				int maxChildrenPerScreen = _swipeView.getMaxChildrenPerScreen();
				// The natural width leaves room for the strip to slide. For example, 5 children
				// with 2 per screen give 5*2-2 = 8 indicator slots.
				dots = Math.max(swipeViewCount, maxChildrenPerScreen) * 2 - maxChildrenPerScreen;
			}
			result = getPaddingLeft() + getPaddingRight() + dots * _singleIndicatorWidth + (dots - 1) * _separatorWidth + 1;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Método que executa o temperizador.
	 * O método verifica se o temporezador ainda não começou a contar, se isso for verdade inicia o temporecador, senão repoe o tempo
	 */
	private void resetTimer() {
		if (_fadeOutTime > 0) {
			// While the countdown is still running, it is only rewound. Otherwise a new task
			// starts, because an AsyncTask can run just once.
			if (_timer != null && _timer._run) {
				_timer.resetTimer();
			} else {
				_timer = new FadeTimer();
				_timer.execute();
			}
		}
	}

	/**
	 * Oculta a barra se o SwipeLayout não tiver filhos, senão torna-a visivel.
	 */
	private void resetVisibility() {
		// This is reached only from onScrolled, which sets _swipeView first, so it is never null
		// here.
		if (_swipeView.getChildCount() < 1) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Class interna que define o tempo em milissegundos em que a barra de scroll fica visivel.
	 *
	 */
	private class FadeTimer extends AsyncTask<Void, Void, Void> {

		/**
		 * Contador do tempo em que a barra fica visivel.
		 */
		private int timer = 0;

		/**
		 * Propriedade á qual é designado o contador em que a barra fica visivel.
		 */
		private boolean _run = true;

		/**
		 * Conta o tempo em background até atingir o tempo de fade.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// This counts in steps of about 1 ms. Because the test is an equality check, a reset
			// coming from the UI thread between steps restarts the wait, and the loop ends only
			// when the counter reaches _fadeOutTime exactly.
			while (_run) {
				try {
					Thread.sleep(1);
					timer++;
					if (timer == _fadeOutTime) {
						_run = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Método que é executado após o termino da contagem.
		 * 
		 */
		@Override
		protected void onPostExecute(Void reuslt) {
			// This runs on the UI thread once the countdown ends. The fade-out listener then hides
			// the view with GONE until the next scroll makes it visible again.
			_animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			_animation.setAnimationListener(_animationListener);
			startAnimation(_animation);
		}

		/**
		 * Método usado para repor o contador a 0, dee esta forma a contagem do tempo reinicia.
		 */
		public void resetTimer() {
			timer = 0;
		}

	}
}
