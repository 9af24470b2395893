// The clicks of RechargeActivity's frame under the name it uses: MenuClickListener.
package app.core

typealias ActivityClickListener = MenuClickListener
