/*
 * Order-creation result: status and order_id, both empty until parsed.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

class CreateOrderBean  {
    var status = ""
    var order_id = ""


}
