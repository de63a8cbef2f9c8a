/*
 * A draw step that hands the scope to the drawer first, then calls the scope's a().
 */
package app.ui.painter;

import na.c_2;

import s1.g0_2;
import s1.m_2;

import u0.l_2;

public final class DrawWithContentNode extends l_2 implements m_2 {
  public c_2 drawer;

  @Override
  public final void a0(g0_2 scope) {
    this.drawer.g(scope);
    scope.a();
  }
}
